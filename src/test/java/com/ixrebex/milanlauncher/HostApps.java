/*
 * Registers a fake launchable app with Robolectric's package manager, so the launcher's app
 * queries find it as they would an installed app. Each call adds one package, one activity and a
 * MAIN/LAUNCHER filter on that activity, all under the same label.
 */
package com.ixrebex.milanlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The host's part: puts launchable apps into Robolectric's package manager, as installing them on a
 * device would.
 */
public final class HostApps {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private HostApps() {
    }

    /** Installs a package with one MAIN/LAUNCHER activity under the given label. */
    public static void install(String packageName, String className, String label) {
        ShadowPackageManager packageManager =
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The PackageInfo alone has no activities, so nothing in the package could be launched
        // yet.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is set on both the application and the activity, so the same name shows
        // whichever of the two is read.
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        ComponentName component = new ComponentName(packageName, className);
        // Returns the activity's info whether it is newly added or already there; its label is set
        // in either case.
        ActivityInfo activity = packageManager.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        // Only this MAIN action and LAUNCHER category filter makes queries for launchable
        // activities return the component.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, launcher);
    }
}
