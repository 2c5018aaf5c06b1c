/*
 * Tests how LauncherDatabase keeps children and their apps. Each test starts the launcher so paths
 * are set, installs Paint and Drums through HostApps and saves children 1 and 2. Apps are then
 * added through the AppEntry that AppLister lists. Icon ids, icon files under appIcons/app_<id>,
 * rows shared between children, renaming of duplicate names and schema upgrades are checked
 * through the shared db.
 */
package com.ixrebex.milanlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.ixrebex.milanlauncher.data.AppEntry;
import com.ixrebex.milanlauncher.data.AppLister;
import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.libgdx.sprites.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A child's apps as the database keeps them, and the rules the apps pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class LauncherDatabaseTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Saves a complete child under the given user id, as the profile page does. */
    static UserProfile saveChild(int userId, String name) {
        UserProfile child = new UserProfile();
        child.setUserId(userId);
        child.setName(name);
        child.setGender(1);
        // The long factor keeps the product in range: 6 * 365 * 24 * 3600 * 1000 is
        // 189,216,000,000 ms, well above Integer.MAX_VALUE. The birthday is about six years before
        // now.
        child.setBirthday(new Date(System.currentTimeMillis() - 6L * 365 * 24 * 3600 * 1000));
        // A small 4x4 bitmap is enough for the photo, so the child counts as complete when saved.
        child.setPhoto(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        new LauncherDatabase(app()).saveUser(child);
        return child;
    }

    /** The launchable app with this label, as the apps page lists it. */
    static AppEntry listed(String label) {
        // The list is raw, so each entry is cast; the first entry whose label matches wins.
        for (Object entry : new AppLister(app().getPackageManager()).loadApps(false)) {
            if (((AppEntry) entry).getLabel().equals(label)) {
                return (AppEntry) entry;
            }
        }
        // Fails the test with the label named, rather than returning null.
        throw new AssertionError(label + " is not listed");
    }

    /**
     * Turns apps read back from the database into their keys, in list order, for plain list
     * comparisons.
     */
    static List<String> keys(List<?> apps) {
        List<String> keys = new ArrayList<>();
        for (Object app : apps) {
            keys.add(((AppEntry) app).getKey());
        }
        return keys;
    }

    LauncherDatabase db;

    @Before
    public void startLauncherWithTwoChildrenAndTwoApps() {
        // MainActivity sets the launcher's package and the icons folder, as on every start.
        Robolectric.buildActivity(MainActivity.class).create();
        HostApps.install("org.paint", "org.paint.Easel", "Paint");
        HostApps.install("org.drums", "org.drums.Kit", "Drums");
        saveChild(1, "Ana");
        saveChild(2, "Bo");
        // The db is opened after both children are saved and is reused by every test.
        db = new LauncherDatabase(app());
    }

    @Test
    public void appsForUserAreTheChildsAppsWithTheirIconIds() {
        db.addAppToUser(1, listed("Paint"));
        db.addAppToUser(2, listed("Drums"));

        List<?> apps = db.getAppsForUser(1);

        assertEquals(1, apps.size());
        AppInfo paint = (AppInfo) apps.get(0);
        assertEquals("org.paint", paint.getPackageName());
        assertEquals("org.paint.Easel", paint.getClassName());
        assertEquals("Paint", paint.getLabel());
        // Icon ids follow the order apps are first added: Paint gets 1 and Drums gets 2.
        assertEquals(1, paint.getId());
        assertEquals(2, ((AppInfo) db.getAppsForUser(2).get(0)).getId());
    }

    @Test
    public void anAppSharedByTwoChildrenKeepsItsIconUntilTheLastOneDropsIt() {
        AppEntry paint = listed("Paint");
        db.addAppToUser(1, paint);
        // Adding the same app to the same child twice still leaves a single entry for that child.
        db.addAppToUser(1, paint);
        db.addAppToUser(2, paint);
        // An unknown child gets nothing.
        db.addAppToUser(9, paint);
        File icon = new File(app().getFilesDir(), "appIcons/app_1");
        assertEquals(1, db.getAppsForUser(1).size());
        // The second child shares Paint's row, so it sees the same icon id 1.
        assertEquals(1, ((AppInfo) db.getAppsForUser(2).get(0)).getId());
        assertEquals(0, db.getAppsForUser(9).size());

        db.removeAppFromUser(1, paint);
        assertEquals(0, db.getAppsForUser(1).size());
        assertEquals(1, db.getAppsForUser(2).size());
        assertTrue(icon.exists());

        db.removeAppFromUser(2, paint);
        assertFalse(icon.exists());
    }

    @Test
    public void deletingAChildDropsOnlyTheAppsNoOtherChildHas() {
        db.addAppToUser(1, listed("Paint"));
        db.addAppToUser(1, listed("Drums"));
        db.addAppToUser(2, listed("Drums"));

        db.deleteUser(1);

        assertNull(db.getUser(1));
        // Keys are package and class joined by an underscore.
        assertEquals(Arrays.asList("org.drums_org.drums.Kit"), keys(db.getAppsForUser(2)));
        // Paint's row went with Ana: adding it again makes a new row with a new icon id.
        db.addAppToUser(2, listed("Paint"));
        for (Object app : db.getAppsForUser(2)) {
            // Ids 1 and 2 were used, so Paint's new row gets 3 and Drums keeps 2: a deleted id is
            // not handed out again.
            assertEquals(((AppInfo) app).getLabel().equals("Paint") ? 3 : 2, ((AppInfo) app).getId());
        }
    }

    @Test
    public void aSecondChildWithTheSameNameIsRenamedByItsTrailingNumber() {
        saveChild(2, "Ana");
        saveChild(3, "Kid09");
        saveChild(4, "Kid09");

        // "Ana" has no trailing number, so 1 is appended; "Kid09" ends in 09, which counts up to
        // "Kid10".
        assertEquals("Ana1", db.getUser(2).getName());
        assertEquals("Kid10", db.getUser(4).getName());
        // Saving a child again under its own name keeps it.
        saveChild(1, "Ana");
        assertEquals("Ana", db.getUser(1).getName());
    }

    @Test
    public void upgradeFromVersion30KeepsTheChildrenButNotTheirApps() {
        db.addAppToUser(1, listed("Paint"));
        db.addPendingInstallation("org.drums", 1);

        // From 30 the children survive but their app rows are dropped. The pending request for
        // Drums is kept, so handling it afterwards gives Ana one app again.
        db.onUpgrade(db.getWritableDatabase(), 30, 32);
        assertEquals("Ana", db.getUser(1).getName());
        assertEquals(0, db.getAppsForUser(1).size());
        db.handlePendingInstallation("org.drums");
        assertEquals(1, db.getAppsForUser(1).size());

        // From 29 the children themselves are gone.
        db.onUpgrade(db.getWritableDatabase(), 29, 32);
        assertNull(db.getUser(1));
    }
}
