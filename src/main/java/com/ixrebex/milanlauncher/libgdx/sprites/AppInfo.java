/*
 * An app entry that adds a fixed icon file number to the package, class and label held by
 * AppEntry.
 */
package com.ixrebex.milanlauncher.libgdx.sprites;

import com.ixrebex.milanlauncher.data.AppEntry;

/**
 * One app that a child may start, as LauncherDatabase.getAppsForUser reads it. The id names the
 * app's icon file, appIcons/app_<id>.
 */
public class AppInfo extends AppEntry {

    private final int id;

    public AppInfo(String packageName, String className, String label, int iconFileId) {
        setPackageName(packageName);
        setClassName(className);
        setLabel(label);
        // Unlike the AppEntry values, which go through setters, this one is final and has no
        // setter.
        id = iconFileId;
    }

    public int getId() {
        return id;
    }
}
