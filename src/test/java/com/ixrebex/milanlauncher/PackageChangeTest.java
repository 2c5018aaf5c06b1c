/*
 * Checks how the launcher's package receiver and the start screen change children's apps when
 * packages are installed, updated or removed. The package manager is changed through Robolectric,
 * and the broadcasts a device would send are sent by broadcast(). A pending installation ties a
 * package to the child who asked for it. A removal drops the package from every child and deletes
 * its icon file once no child has it.
 */
package com.ixrebex.milanlauncher;

import static com.ixrebex.milanlauncher.LauncherDatabaseTest.app;
import static com.ixrebex.milanlauncher.LauncherDatabaseTest.keys;
import static com.ixrebex.milanlauncher.LauncherDatabaseTest.listed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.libgdx.sprites.AppInfo;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Installs and removals of packages, as the launcher hears of them or finds them on start. */
@RunWith(RobolectricTestRunner.class)
public class PackageChangeTest {

    LauncherDatabase db;

    /**
     * Builds a package: URI naming only the package. EXTRA_REPLACING is added only for updates,
     * and idling lets the receiver run before the asserts.
     */
    static void broadcast(String action, String packageName, boolean replacing) {
        Intent intent = new Intent(action, Uri.fromParts("package", packageName, null));
        if (replacing) {
            intent.putExtra(Intent.EXTRA_REPLACING, true);
        }
        app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void uninstall(String packageName) {
        // Only removes the package from the package manager; a removal broadcast must be sent
        // separately.
        shadowOf(app().getPackageManager()).deletePackage(packageName);
    }

    @Before
    public void startLauncherWithTwoChildren() {
        // MainActivity registers the package receiver, as on every start.
        Robolectric.buildActivity(MainActivity.class).create();
        LauncherDatabaseTest.saveChild(1, "Ana");
        LauncherDatabaseTest.saveChild(2, "Bo");
        db = new LauncherDatabase(app());
    }

    @Test
    public void installedPackageJoinsTheChildThatAskedAndRemovedPackageLeavesEveryChild() {
        // Ties org.paint to child 1 before it is installed, so its install adds it only to that
        // child.
        db.addPendingInstallation("org.paint", 1);
        HostApps.install("org.paint", "org.paint.Easel", "Paint");

        broadcast(Intent.ACTION_PACKAGE_ADDED, "org.paint", false);

        AppInfo paint = (AppInfo) db.getAppsForUser(1).get(0);
        assertEquals("org.paint_org.paint.Easel", paint.getKey());
        assertEquals("Paint", paint.getLabel());
        assertEquals(0, db.getAppsForUser(2).size());
        File icon = new File(app().getFilesDir(), "appIcons/app_" + paint.getId());
        assertTrue(icon.exists());

        db.addAppToUser(2, listed("Paint"));
        // The package is gone from the package manager before the removal broadcast arrives, as on
        // a device.
        uninstall("org.paint");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "org.paint", false);

        assertEquals(0, db.getAppsForUser(1).size());
        assertEquals(0, db.getAppsForUser(2).size());
        assertFalse(icon.exists());
    }

    @Test
    public void startScreenDropsAppsThatAreGone() {
        HostApps.install("org.paint", "org.paint.Easel", "Paint");
        HostApps.install("org.drums", "org.drums.Kit", "Drums");
        db.addAppToUser(1, listed("Paint"));
        db.addAppToUser(1, listed("Drums"));
        db.addAppToUser(2, listed("Paint"));
        uninstall("org.paint");

        // Starting the screen checks the children's apps against what is installed. Paint, with id
        // 1, goes from both children together with its icon, while Drums, with id 2, stays.
        Robolectric.buildActivity(StartScreenActivity.class).setup();

        assertEquals(Arrays.asList("org.drums_org.drums.Kit"), keys(db.getAppsForUser(1)));
        assertEquals(Collections.emptyList(), db.getAppsForUser(2));
        assertFalse(new File(app().getFilesDir(), "appIcons/app_1").exists());
        assertTrue(new File(app().getFilesDir(), "appIcons/app_2").exists());
    }

    @Test
    public void updatesAndUnaskedOrUnlaunchablePackagesChangeNoChild() {
        HostApps.install("org.paint", "org.paint.Easel", "Paint");
        db.addAppToUser(1, listed("Paint"));
        // An update is a removal and an install, both marked as replacing.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "org.paint", true);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "org.paint", true);
        assertEquals(1, db.getAppsForUser(1).size());
        assertEquals(0, db.getAppsForUser(2).size());

        // A package with nothing to launch drops the request, so a later launchable version
        // joins no one.
        db.addPendingInstallation("org.quiet", 2);
        // No activity is added, so the package has nothing to launch.
        PackageInfo quiet = new PackageInfo();
        quiet.packageName = "org.quiet";
        quiet.applicationInfo = new ApplicationInfo();
        quiet.applicationInfo.packageName = "org.quiet";
        shadowOf(app().getPackageManager()).installPackage(quiet);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "org.quiet", false);
        HostApps.install("org.quiet", "org.quiet.Main", "Quiet");
        // The request was already dropped, so this launchable install joins no child.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "org.quiet", false);
        assertEquals(0, db.getAppsForUser(2).size());
    }
}
