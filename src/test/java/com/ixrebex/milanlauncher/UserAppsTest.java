/*
 * Checks the Apps page that EditUserActivity opens from option 2. The page lists the host's
 * launchable apps, checks those stored for the child, and shows a category icon and score for any
 * app in the suggestion catalogue. Tapping a row adds or removes the app in LauncherDatabase
 * together with an icon file. HostApps.install registers apps on the host, and
 * LauncherDatabaseTest supplies app, saveChild, listed and keys. The list loads on a real thread,
 * so awaitLoading polls until the loading dialog closes.
 */
package com.ixrebex.milanlauncher;

import static com.ixrebex.milanlauncher.LauncherDatabaseTest.app;
import static com.ixrebex.milanlauncher.LauncherDatabaseTest.listed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixrebex.milanlauncher.data.Scenario;
import com.ixrebex.milanlauncher.data.ScenarioScore;
import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.database.SuggestionsDatabase;
import com.ixrebex.milanlauncher.fragments.UserAppsFragment;
import com.ixrebex.milanlauncher.libgdx.sprites.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Apps page of a child's profile: choosing the apps the child may start. */
@RunWith(RobolectricTestRunner.class)
public class UserAppsTest {

    /** Lets the loading thread finish and the UI thread take its result, until the dialog goes. */
    static void awaitLoading(Dialog loading) throws InterruptedException {
        // The wait is up to 1000 rounds of 10 ms, about ten seconds. Each round drains the main
        // looper so the posted result can dismiss the dialog.
        for (int i = 0; i < 1000 && loading.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
    }

    @Test
    public void appsPageListsTheLaunchableAppsAndTogglesTheChildsChoice() throws Exception {
        // MainActivity is created before the next line reads the suggestions, which must not be
        // empty.
        Robolectric.buildActivity(MainActivity.class).create();
        Scenario suggestion = new SuggestionsDatabase(app()).getSuggestions().get(0);
        HostApps.install("org.zoo", "org.zoo.Main", "Zoo");
        HostApps.install("org.abc", "org.abc.Main", "Abc");
        // The third app is installed under a suggestion's package id, so its row is matched to the
        // catalogue.
        HostApps.install(suggestion.getId(), suggestion.getId() + ".Main", "Mid");
        UserProfile child = LauncherDatabaseTest.saveChild(1, "Ana");
        LauncherDatabase db = new LauncherDatabase(app());
        // Mid is stored for the child before the page opens, so its row starts checked.
        db.addAppToUser(1, listed("Mid"));

        Intent edit = new Intent(app(), EditUserActivity.class).putExtra("userID", 1);
        EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class, edit).setup().get();
        ListView options = activity.findViewById(R.id.optionsListView);
        options.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        UserAppsFragment page = (UserAppsFragment) activity.getFragmentManager().findFragmentByTag("userapps");
        awaitLoading(ShadowDialog.getLatestDialog());

        ListView list = page.getListView();
        List<String> labels = new ArrayList<>();
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            labels.add(((TextView) row.findViewById(R.id.userapprow_name)).getText().toString());
            checked.add(((CheckBox) row.findViewById(R.id.userapp_checkbox)).isChecked());
        }
        // The launcher's own launchable activity is left out.
        assertEquals(Arrays.asList("Abc", "Mid", "Zoo"), labels);
        assertEquals(Arrays.asList(false, true, false), checked);

        View mid = list.getAdapter().getView(1, null, list);
        int category = (Integer) suggestion.getCategoryIds().get(0);
        ImageView categoryIcon = mid.findViewById(R.id.userAppCategory);
        // The expected icon is looked up by reflection as cat_ followed by the suggestion's first
        // category id.
        assertEquals(R.drawable.class.getField("cat_" + category).getInt(null), shadowOf(categoryIcon.getDrawable()).getCreatedFromResId());
        float score = new ScenarioScore(suggestion, child).getScore();
        assertTrue(score > 0);
        // The row shows the same score ScenarioScore gives this child for the suggestion.
        assertEquals(score, ((RatingBar) mid.findViewById(R.id.userAppRatingBar)).getRating(), 0.01f);
        // A recycled row keeps nothing of the suggested, chosen app it showed before.
        View abc = list.getAdapter().getView(0, mid, list);
        assertEquals(0f, ((RatingBar) abc.findViewById(R.id.userAppRatingBar)).getRating(), 0f);
        assertFalse(((CheckBox) abc.findViewById(R.id.userapp_checkbox)).isChecked());

        // The first tap adds Abc; its icon file is named after the stored AppInfo's id.
        list.performItemClick(abc, 0, 0);
        List<?> apps = db.getAppsForUser(1);
        AppInfo added = (AppInfo) apps.get(LauncherDatabaseTest.keys(apps).indexOf("org.abc_org.abc.Main"));
        File icon = new File(app().getFilesDir(), "appIcons/app_" + added.getId());
        // The icon is saved as a picture the size of an icon holder.
        int size = (int) app().getResources().getDimension(R.dimen.app_icon_size);
        // The saved icon is decoded and its width must equal the app_icon_size dimension.
        assertEquals(size, BitmapFactory.decodeFile(icon.getPath()).getWidth());
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.userapp_checkbox)).isChecked());

        // A second tap on the same row removes it again.
        list.performItemClick(abc, 0, 0);
        // Only Mid is left, and Abc's icon file has been deleted with it.
        assertEquals(1, db.getAppsForUser(1).size());
        assertFalse(icon.exists());
        assertFalse(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.userapp_checkbox)).isChecked());
    }
}
