/*
 * Drives SettingsActivity under Robolectric and checks the rows it builds and which screen each
 * tap opens. open() builds a fully set-up activity. titles() reads every child of
 * settings_main_view in order, taking item_title for ordinary rows and category_title for headers.
 * row() hands back one child by position so a test can click it. Headers count as children, so the
 * positions used here follow the asserted title list: 1 is New profile, 2 is Edit profile, 7 is
 * Help and 9 is Exit the launcher.
 */
package com.ixrebex.milanlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The parents' settings screen: its rows and where each one leads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    static SettingsActivity open() {
        // setup() runs create, start and resume, so the rows exist before a caller reads or clicks
        // them.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Texts of the rows in screen order; a row's title, or a category's title. */
    static List<String> titles(SettingsActivity activity) {
        LinearLayout main = activity.findViewById(R.id.settings_main_view);
        List<String> titles = new ArrayList<>();
        // Every child must carry one of the two title ids; a child with neither would leave title
        // null and throw at getText.
        for (int i = 0; i < main.getChildCount(); i++) {
            TextView title = main.getChildAt(i).findViewById(R.id.item_title);
            if (title == null) {
                title = main.getChildAt(i).findViewById(R.id.category_title);
            }
            titles.add(title.getText().toString());
        }
        return titles;
    }

    static View row(SettingsActivity activity, int index) {
        // The index counts category headers too, so it matches positions in the list returned by
        // titles().
        return ((LinearLayout) activity.findViewById(R.id.settings_main_view)).getChildAt(index);
    }

    @Test
    public void showsCategoriesAndRowsAndOpensEachJob() {
        SettingsActivity activity = open();
        // Categories appear as their own children between the rows, which is why the row indices
        // clicked below skip over them.
        assertEquals(List.of("USERS", "New profile", "Edit profile", "LAUNCHER", "Set password",
                "Clear password", "HELP", "Help", "EXIT", "Exit the launcher"), titles(activity));
        // No child yet: editing is off.
        assertFalse(row(activity, 2).isEnabled());

        // New profile: an empty editor.
        row(activity, 1).performClick();
        // getNextStartedActivity pops the oldest recorded start, so each click is checked against
        // exactly the intent it produced.
        Intent newUser = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditUserActivity.class.getName(), newUser.getComponent().getClassName());
        // No extras at all, so no userID reaches the editor, unlike the edit path in the next
        // test.
        assertNull(newUser.getExtras());

        // Help.
        row(activity, 7).performClick();
        assertEquals(HelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Exit: MainActivity is no longer the home screen and HOME is sent.
        row(activity, 9).performClick();
        // Exit does two things in the one click: it sends a HOME intent and switches
        // MainActivity's component to disabled, both checked below.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                activity.getPackageManager().getComponentEnabledSetting(
                        new ComponentName(activity, MainActivity.class)));
    }

    @Test
    public void editUserPicksAChildFromTheDialog() {
        UserProfile child = new UserProfile(RuntimeEnvironment.getApplication());
        child.setName("Ana");
        child.setGender(1);
        child.setBirthday(new Date(0));
        // The child is saved before open() because row 2's enabled state is asserted straight
        // after the screen is built.
        new LauncherDatabase(RuntimeEnvironment.getApplication()).saveUser(child);

        SettingsActivity activity = open();
        assertTrue(row(activity, 2).isEnabled());
        row(activity, 2).performClick();
        // The picker dialog is shown through the main looper, so the looper is drained before the
        // latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // One saved child gives exactly one entry in the picker.
        assertEquals(1, picker.getListView().getCount());
        shadowOf(picker.getListView()).performItemClick(0);

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditUserActivity.class.getName(), edit.getComponent().getClassName());
        // saveUser must have given the child its id; the -1 default makes a missing "userID" extra
        // fail the comparison.
        assertEquals(child.getUserId(), edit.getIntExtra("userID", -1));
    }
}
