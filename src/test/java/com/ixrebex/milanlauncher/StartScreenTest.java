/*
 * Exercises the home flow. MainActivity, which the manifest registers for HOME, forwards to
 * StartScreenActivity. StartScreenActivity shows either a bouncing arrow when no children are
 * saved or a grid of them, starts each child's scene on tap, guards settings behind the
 * parent-zone password, and converts stored birthdays on start. freshProcess resets the static
 * MainActivity.launcherEnabled before every test, and restoreLocale undoes the default-locale
 * change one test makes. The helpers share this order: saveChild stores a child first, start()
 * builds and drains a screen, openParentZone opens the password dialog, and assertScene taps a
 * grid cell and checks the started intent.
 */
package com.ixrebex.milanlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.libgdx.UserStartActivity;
import com.ixrebex.milanlauncher.license.AppPreferences;
import com.ixrebex.milanlauncher.templates.TemplateActivity;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private Application app;
    /**
     * Captured when the test instance is built, before any test body runs, so restoreLocale can
     * put back the locale after Locale.setDefault.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        // A fresh process: the licence check runs on the first start screen.
        MainActivity.launcherEnabled = true;
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void homeForwardsEveryResumeToStartScreenAndBackStays() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();

        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(StartScreenActivity.class.getName(), first.getComponent().getClassName());
        // getFlags is compared as a whole, so the first forward must carry FLAG_ACTIVITY_CLEAR_TOP
        // and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, first.getFlags());
        StartScreenActivity screen = Robolectric.buildActivity(StartScreenActivity.class, first).setup().get();
        // Clearing here leaves only the intents caused by the pause and resume below.
        shadowOf(app).clearNextStartedActivities();

        // Pausing and resuming stands in for the user pressing HOME again while the launcher is
        // already open.
        main.pause().resume();
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(StartScreenActivity.class.getName(), again.getComponent().getClassName());
        // The start screen has been shown, so the forward no longer clears the task.
        assertEquals(0, again.getFlags());

        main.get().onBackPressed();
        screen.onBackPressed();
        // Back is swallowed on both screens; neither activity starts finishing.
        assertFalse(main.get().isFinishing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutChildrenTheArrowBouncesTowardsTheParentZone() {
        StartScreenActivity screen = start();

        ImageView arrow = (ImageView) screen.findViewById(R.id.indicator_arrow);
        // The bounce is an animation set on the arrow view; an infinite count with REVERSE mode
        // makes it swing back and forth.
        Animation bounce = arrow.getAnimation();
        assertEquals(Animation.INFINITE, bounce.getRepeatCount());
        assertEquals(Animation.REVERSE, bounce.getRepeatMode());
        // With no children the grid view is never put in the layout, so the lookup returns null.
        assertNull(screen.findViewById(R.id.users_gridView));
    }

    @Test
    public void savedChildrenShowInTheGridWithNameAndPhoto() {
        saveChild("Ana", "flowers");
        saveChild("Biel", "polygon");

        GridView grid = (GridView) start().findViewById(R.id.users_gridView);

        assertEquals(2, grid.getNumColumns());
        assertEquals(2, grid.getChildCount());
        // The second saved child sits at index 1, so the grid keeps the order in which the
        // children were saved.
        View cell = grid.getChildAt(1);
        assertEquals("Biel", ((TextView) cell.findViewById(R.id.usercell_name)).getText().toString());
        ImageView photo = (ImageView) cell.findViewById(R.id.select_user_icon_cell);
        // A BitmapDrawable holding a non-null bitmap shows the child's photo was decoded into the
        // cell.
        assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void tappingAChildStartsThatChildsScene() {
        UserProfile flowers = saveChild("Ana", "flowers");
        UserProfile space = saveChild("Biel", "space");
        UserProfile polygon = saveChild("Carla", "polygon");
        GridView grid = (GridView) start().findViewById(R.id.users_gridView);

        // Which activity starts depends on the child's scenario: flowers and space open
        // UserStartActivity, polygon opens TemplateActivity.
        assertScene(grid, 0, UserStartActivity.class, flowers);
        assertScene(grid, 1, UserStartActivity.class, space);
        assertScene(grid, 2, TemplateActivity.class, polygon);
    }

    @Test
    public void parentZoneOpensSettingsForTheRightPassword() {
        new AppPreferences(app).setPassword("1234");
        StartScreenActivity screen = start();

        AlertDialog dialog = openParentZone(screen);
        // Pressing 1, 2, 3 and 9, then delete, which removes the 9, then 4 leaves "1234". The show
        // button last drops the masking.
        for (int button : new int[] {R.id.buttonPassword1, R.id.buttonPassword2, R.id.buttonPassword3,
                R.id.buttonPassword9, R.id.buttonDelete, R.id.buttonPassword4, R.id.buttonShow}) {
            dialog.findViewById(button).performClick();
        }
        EditText field = (EditText) dialog.findViewById(R.id.passwordEditText);
        assertEquals("1234", field.getText().toString());
        // A null transformation method means the field shows the digits in the clear.
        assertNull(field.getTransformationMethod());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's work is run by draining the main looper before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parentZoneRefusesAWrongPasswordAndOpensAtOnceWithoutOne() {
        new AppPreferences(app).setPassword("1234");
        StartScreenActivity screen = start();
        AlertDialog dialog = openParentZone(screen);
        // A lone "4" does not match "1234", so a toast appears and nothing is started.
        dialog.findViewById(R.id.buttonPassword4).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // With an empty stored password the menu item opens settings directly, with no dialog and
        // no looper drain needed.
        new AppPreferences(app).setPassword("");
        shadowOf(screen).clickMenuItem(R.id.parentzone);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStartMovesOldDatesToTheStoredFormatOnce() {
        // An older version stored birthdays in the device's own short format.
        Locale.setDefault(Locale.FRANCE);
        UserProfile ana = saveChild("Ana", "flowers");
        saveChild("Biel", "space");
        // The birthday is written back in France's short date style, so the screen finds a date
        // not in its stored format.
        String oldForm = DateFormat.getDateInstance(DateFormat.SHORT).format(ana.getBirthday());
        new LauncherDatabase(app).getWritableDatabase().execSQL("UPDATE users SET user_birthday = ?",
                new Object[] {oldForm});

        // The first start must convert the text, and the second must read the converted value
        // unchanged, so running the conversion twice does no harm.
        start();
        assertEquals(ana.getBirthday(), new LauncherDatabase(app).getUser(ana.getUserId()).getBirthday());
        start();
        assertEquals(ana.getBirthday(), new LauncherDatabase(app).getUser(ana.getUserId()).getBirthday());
    }

    @Test
    public void aChildStartedByIndexStartsOnceNotAgainOnRecreate() {
        UserProfile ana = saveChild("Ana", "eyes");
        Intent intent = new Intent(app, StartScreenActivity.class)
                .putExtra(StartScreenActivity.USER_INDEX_EXTRA, ana.getUserId());
        ActivityController<StartScreenActivity> screen = Robolectric.buildActivity(StartScreenActivity.class, intent);

        // create() alone is enough for the screen to start the child's scene.
        screen.create();
        assertEquals(TemplateActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        screen.start().resume();
        shadowOf(app).clearNextStartedActivities();
        // A rotation recreates the screen from the same intent; the child was already started.
        screen.recreate();
        Intent next;
        // Every start recorded after the recreate is drained, and none of them may be the child's
        // scene again.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(TemplateActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    private StartScreenActivity start() {
        StartScreenActivity screen = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        // Work posted during setup, the licence dialog among it, is run before the recorded starts
        // are cleared.
        shadowOf(Looper.getMainLooper()).idle();
        // What the start opened besides (the licence dialog) is not under test here.
        shadowOf(app).clearNextStartedActivities();
        return screen;
    }

    private UserProfile saveChild(String name, String scenario) {
        UserProfile child = new UserProfile(app);
        child.setName(name);
        child.setGender(0);
        // Months count from zero, so this is 14 March 2015 at local midnight; a date-only format
        // loses nothing, which keeps the date comparisons exact.
        child.setBirthday(new GregorianCalendar(2015, 2, 14).getTime());
        child.setScenarioName(scenario);
        new LauncherDatabase(app).saveUser(child);
        return child;
    }

    private AlertDialog openParentZone(StartScreenActivity screen) {
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.parentzone));
        shadowOf(Looper.getMainLooper()).idle();
        // With a password set, nothing may start until the password is accepted.
        assertNull(shadowOf(app).getNextStartedActivity());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void assertScene(GridView grid, int position, Class<?> scene, UserProfile child) {
        // The item id passed equals the position.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(scene.getName(), started.getComponent().getClassName());
        // The scene intent carries the id as a string under "UserID", unlike the int "userID" the
        // settings screen sends to the editor.
        assertEquals(String.valueOf(child.getUserId()), started.getStringExtra("UserID"));
    }
}
