/*
 * Drives EditUserActivity through its views as a parent would. The small static helpers tap views,
 * drain the main looper, pick rows in the latest dialog and build a new or a saved child. The
 * tests cover creating a profile field by field, and taking a photo from the camera or the gallery
 * through the crop step. They also cover recovering after the screen is rebuilt, editing and
 * deleting a saved child, the large-screen options and starting play. MediaScanner answers the
 * media provider's scan call so the camera hand-off can run.
 */
package com.ixrebex.milanlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrebex.milanlauncher.data.ScenarioLauncher;
import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.libgdx.UserStartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A child's profile in EditUserActivity: created, edited, deleted and played, as a parent would. */
@RunWith(RobolectricTestRunner.class)
public class EditUserActivityTest {

    /**
     * Runs everything posted to the main looper, so dialogs, fragment changes and posted clicks
     * take effect before the next check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first because dialogs are shown through posted work; without that the latest dialog
     * could still be the previous one.
     */
    static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the given row of the latest dialog's list, the way a choice dialog shows its options.
     */
    static void pickRow(int row) {
        shadowOf(((AlertDialog) dialog()).getListView()).performItemClick(row);
    }

    /** Taps row i of the options list (edit profile, suggestions, apps). */
    static void option(Activity activity, int i) {
        ((ListView) activity.findViewById(R.id.optionsListView)).performItemClick(null, i, i);
        // Idles because the chosen option's page may open through posted work.
        idle();
    }

    static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static void tap(Activity activity, int id) {
        view(activity, id).performClick();
    }

    /** Name and birthday; the gender then completes a new child's profile. */
    static void fill(Activity activity) {
        ((EditText) view(activity, R.id.userNameTextView)).setText("Ana");
        // The birthday field opens a DatePickerDialog. Setting its date and pressing OK goes
        // through the same date-set path as a parent's tap.
        tap(activity, R.id.birthdayEditText);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // Calendar.MAY is 4, the zero-based month value the picker takes.
        picker.updateDate(2018, Calendar.MAY, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void girl(Activity activity) {
        tap(activity, R.id.genderEditText);
        // Row 1 of the gender choice is the girl, read back as gender 1; savedChild stores gender
        // 0.
        pickRow(1);
    }

    static EditUserActivity newChild() {
        // Row 0 of the options opens the profile editor, the page these tests fill.
        EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        option(activity, 0);
        return activity;
    }

    /** A child already in the database, as saving one from this screen leaves it. */
    static UserProfile savedChild(Activity context) {
        // Gender 0 with the same name and date as fill. The child is saved straight through
        // LauncherDatabase, so the screen under test only reads it.
        UserProfile child = new UserProfile(context);
        child.setName("Ana");
        child.setGender(0);
        child.setBirthday(new GregorianCalendar(2018, Calendar.MAY, 20).getTime());
        new LauncherDatabase(context).saveUser(child);
        return child;
    }

    static EditUserActivity editing(UserProfile child) {
        // The screen takes the profile to edit from the userID extra; built without the extra, as
        // in newChild, it starts a new child.
        Intent intent = new Intent().putExtra("userID", child.getUserId());
        return Robolectric.buildActivity(EditUserActivity.class, intent).setup().get();
    }

    @Test
    public void createsAChildStepByStep() {
        EditUserActivity activity = newChild();
        Button save = (Button) view(activity, R.id.buttonSave);
        fill(activity);
        // Name and birthday alone leave Save disabled; the gender is the last required field.
        assertFalse(save.isEnabled());
        girl(activity);
        assertTrue(save.isEnabled());
        assertEquals("Girl", ((EditText) view(activity, R.id.genderEditText)).getText().toString());
        // A new profile starts on the Flowers scenario before any choice is made.
        assertEquals("Flowers", ((TextView) view(activity, R.id.scenarioTextView)).getText().toString());

        tap(activity, R.id.userImageButton);
        // Row 0 of the image choice opens the built-in icon grid. assertSame shows the first
        // icon's own bitmap becomes the photo, not a copy of it.
        pickRow(0);
        GridView icons = dialog().findViewById(R.id.gridUserIcon);
        icons.performItemClick(null, 0, 0);
        assertSame(((BitmapDrawable) icons.getItemAtPosition(0)).getBitmap(),
                activity.getUserProfile().getPhoto());
        tap(activity, R.id.scenarioView);
        // Row 2 of the scenario choice shows as Polygon, while the key stored in the database,
        // checked below, is lower-case.
        pickRow(2);
        assertEquals("Polygon", ((TextView) view(activity, R.id.scenarioTextView)).getText().toString());

        save.performClick();
        assertEquals("Profile saved", ShadowToast.getTextOfLatestToast());
        // The id is read after the save, once the database has given one.
        int key = activity.getUserProfile().getUserId();
        UserProfile stored = new LauncherDatabase(activity).getUser(key);
        assertEquals("Ana", stored.getName());
        assertEquals(new GregorianCalendar(2018, Calendar.MAY, 20).getTime(), stored.getBirthday());
        assertEquals(1, stored.getGender());
        assertEquals("polygon", stored.getScenarioName());
        // The photo is written to a file named user_<id> in the app's files directory.
        assertTrue(new File(activity.getFilesDir(), "user_" + key).exists());
        // After the first save the buttonCancel button reads Delete, as it does for a saved child.
        assertEquals("Delete", ((Button) view(activity, R.id.buttonCancel)).getText().toString());

        // The overlay that tells what comes next goes away at a tap.
        View info = view(activity, R.id.infousercreated);
        assertNotNull(info);
        info.performClick();
        // After the tap the overlay is gone from the view tree, not merely hidden.
        assertNull(view(activity, R.id.infousercreated));
    }

    /**
     * The device's media scanner, as far as the camera hand-off uses it: the platform has the file
     * that the camera is to write scanned into a content URI before the camera gets the intent.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * The content URI returned for every scan; the camera intent's output is expected to be
         * exactly this URI.
         */
        static final Uri FOUND = Uri.parse("content://media/external/images/media/1");
        /**
         * The path of the last scan. It is static because Robolectric builds the provider
         * instance, and the test needs the path the activity chose.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Only call is answered: it records the path and returns FOUND under EXTRA_STREAM. The
            // other provider methods return null or 0.
            scanned = path;
            Bundle found = new Bundle();
            found.putParcelable(Intent.EXTRA_STREAM, FOUND);
            return found;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void takesThePhotoFromTheCameraOrTheGalleryAndCropsIt() throws Exception {
        // Registers MediaScanner under the media authority, so the activity's scan call reaches
        // it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        EditUserActivity activity = newChild();
        ShadowActivity screen = shadowOf(activity);

        // The camera writes its photo where the intent says; the crop app answers with the cut.
        tap(activity, R.id.userImageButton);
        pickRow(1);
        // getNextStartedActivityForResult takes the intent off the queue, so each later call sees
        // the next one started.
        Intent camera = screen.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(MediaScanner.FOUND, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The scanned path is where the camera would write, so a 320 by 240 PNG is put there
        // before the result comes back.
        File shot = new File(MediaScanner.scanned);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The data intent is null, as when the camera has written to EXTRA_OUTPUT.
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = screen.getNextStartedActivityForResult().intent;
        // The crop step is started on the shot's file URI, not on the content URI the camera was
        // given.
        assertEquals(Uri.fromFile(shot), crop.getData());
        Bitmap cut = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        // The cut bitmap comes back under the data extra and becomes the photo unchanged.
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cut));
        assertSame(cut, activity.getUserProfile().getPhoto());
        // Once cropped, the camera's file is deleted.
        assertFalse(shot.exists());

        // The gallery answers with the picture picked, and that picture goes to the crop app.
        tap(activity, R.id.userImageButton);
        pickRow(2);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A row id is appended to the URI the pick intent opened, so the picked picture is an item
        // of that collection.
        Uri picked = Uri.withAppendedPath(pick.getData(), "7");
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        crop = screen.getNextStartedActivityForResult().intent;
        // The picked URI goes to the crop step unchanged.
        assertEquals(picked, crop.getData());
        cut = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cut));
        assertSame(cut, activity.getUserProfile().getPhoto());
    }

    @Test
    public void aPhotoTooSmallToCutIsTakenWholeWhenNoCropAppIsThere() throws Exception {
        EditUserActivity activity = newChild();
        // A 100 by 100 picture in the cache directory, returned by the gallery as a file URI.
        File small = new File(activity.getCacheDir(), "small.png");
        try (FileOutputStream out = new FileOutputStream(small)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(activity, R.id.userImageButton);
        pickRow(2);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The gallery answers; the device has no crop app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(small)));
        Bitmap photo = activity.getUserProfile().getPhoto();
        // The photo keeps its full 100 by 100 size, so the picture is used whole instead of cut.
        assertEquals(100, photo.getWidth());
        assertEquals(100, photo.getHeight());
    }

    @Test
    public void theCameraPhotoIsCroppedEvenWhenTheScreenWasRebuiltMeanwhile() throws Exception {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ActivityController<EditUserActivity> controller =
                Robolectric.buildActivity(EditUserActivity.class).setup();
        option(controller.get(), 0);
        tap(controller.get(), R.id.userImageButton);
        pickRow(1);
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        Bundle state = new Bundle();
        // The state is saved and the first instance destroyed while the camera is out, so the path
        // to the shot has to survive in the bundle.
        controller.saveInstanceState(state).pause().stop().destroy();

        // setup(state) builds a new instance from the saved bundle, as after a rotation or a
        // restart of the process.
        EditUserActivity rebuilt = Robolectric.buildActivity(EditUserActivity.class).setup(state).get();
        shadowOf(rebuilt).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(rebuilt).getNextStartedActivityForResult().intent;
        // The rebuilt instance still crops the file that the first instance had scanned.
        assertEquals(Uri.fromFile(new File(MediaScanner.scanned)), crop.getData());
        Bitmap cut = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        shadowOf(rebuilt).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cut));
        assertSame(cut, rebuilt.getUserProfile().getPhoto());
    }

    @Test
    public void theOptionsKeepOnePlayButtonAndARotatedEditorKeepsWorking() {
        // A plain Activity is enough as the context for saving the child.
        UserProfile child = savedChild(Robolectric.setupActivity(Activity.class));
        ActivityController<EditUserActivity> controller = Robolectric.buildActivity(
                EditUserActivity.class, new Intent().putExtra("userID", child.getUserId())).setup();
        ViewGroup options = (ViewGroup) view(controller.get(), R.id.userOptionsMenuMainView);
        // A saved child's options view holds two children before the restart.
        assertEquals(2, options.getChildCount());
        // The parent leaves for a moment and comes back: still the list and one play button.
        controller.pause().stop().restart().start().resume();
        assertEquals(2, options.getChildCount());

        // Turned while the profile is open, the editor still takes changes and Up stays on.
        option(controller.get(), 0);
        // The screen is recreated with the editor open. The rebuilt editor must be wired to the
        // profile, so text typed afterwards reaches getUserProfile.
        controller.recreate();
        EditUserActivity activity = controller.get();
        ((EditText) view(activity, R.id.userNameTextView)).setText("Anna");
        assertEquals("Anna", activity.getUserProfile().getName());
        // Checks the home-as-up bit within the action bar's display options.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void editsASavedChildThenDeletesIt() {
        UserProfile child = savedChild(Robolectric.setupActivity(Activity.class));
        EditUserActivity activity = editing(child);
        option(activity, 0);
        EditText name = (EditText) view(activity, R.id.userNameTextView);
        // The editor opens filled with the stored name.
        assertEquals("Ana", name.getText().toString());

        name.setText("Anna");
        tap(activity, R.id.buttonSave);
        assertEquals("Profile saved", ShadowToast.getTextOfLatestToast());
        LauncherDatabase database = new LauncherDatabase(activity);
        // The name is read back through a new database helper, so it comes from storage, not from
        // the screen's profile.
        assertEquals("Anna", database.getUser(child.getUserId()).getName());

        Button delete = (Button) view(activity, R.id.buttonCancel);
        assertEquals("Delete", delete.getText().toString());
        delete.performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting asks first. The positive button confirms, and idling lets the deletion and its
        // toast run.
        idle();
        assertEquals("Profile deleted", ShadowToast.getTextOfLatestToast());
        assertNull(database.getUser(child.getUserId()));
        // The screen of a deleted child finishes itself.
        assertTrue(activity.isFinishing());
    }

    /** On a large screen the options stay beside the page that they open. */
    @Test
    @Config(qualifiers = "large")
    public void optionsOpenOnceTheProfileIsCompleteAndPlayStartsTheScene() {
        EditUserActivity fresh = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        // A fresh screen lists a single option and has no play button until a profile exists.
        assertEquals(1, ((ListView) view(fresh, R.id.optionsListView)).getCount());
        assertNull(view(fresh, R.id.play_button_image));

        UserProfile child = savedChild(fresh);
        EditUserActivity activity = editing(child);
        // A saved child gets all three options: profile, suggestions and apps.
        assertEquals(3, ((ListView) view(activity, R.id.optionsListView)).getCount());
        option(activity, 1);
        // Each option shows its page by fragment tag while the list stays on screen.
        assertTrue(activity.getFragmentManager().findFragmentByTag("suggestions").isVisible());
        option(activity, 2);
        assertTrue(activity.getFragmentManager().findFragmentByTag("userapps").isVisible());

        tap(activity, R.id.play_button_image);
        Intent start = shadowOf(activity).getNextStartedActivity();
        // Play starts StartScreenActivity with the child's id under the uitl extra.
        assertEquals(StartScreenActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(child.getUserId(), start.getIntExtra("uitl", -1));
        StartScreenActivity startScreen =
                Robolectric.buildActivity(StartScreenActivity.class, start).setup().get();
        // Started before the licence check's dialog, where that shows (latest comes first here).
        Intent scene = shadowOf(startScreen).getNextStartedActivity();
        // Skips any other started activity until the scene launch is found.
        while (!scene.getComponent().getClassName().equals(UserStartActivity.class.getName())) {
            scene = shadowOf(startScreen).getNextStartedActivity();
        }
        // The scene receives the id as a string under ScenarioLauncher.EXTRA_USER_ID, not as an
        // int.
        assertEquals(String.valueOf(child.getUserId()),
                scene.getStringExtra(ScenarioLauncher.EXTRA_USER_ID));
    }

    @Test
    public void aRestoredChildWithoutATemporaryPhotoGetsItsDefaultPhoto() {
        ActivityController<EditUserActivity> controller =
                Robolectric.buildActivity(EditUserActivity.class).setup();
        option(controller.get(), 0);
        fill(controller.get());
        girl(controller.get());

        // Brought back with no temporary photo: the girl's default picture.
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        // Deleting temp_user_image before the rebuild removes the temporary photo, so the profile
        // must fall back to a default picture.
        controller.get().deleteFile("temp_user_image");
        EditUserActivity restored =
                Robolectric.buildActivity(EditUserActivity.class).setup(state).get();
        assertEquals("Ana", restored.getUserProfile().getName());
        // Comparing with both default pictures shows the fallback follows the gender chosen before
        // the rebuild.
        assertTrue(restored.getUserProfile().getPhoto().sameAs(
                BitmapFactory.decodeResource(restored.getResources(), R.drawable.user_girl)));
        assertFalse(restored.getUserProfile().getPhoto().sameAs(
                BitmapFactory.decodeResource(restored.getResources(), R.drawable.user_boy)));
    }
}
