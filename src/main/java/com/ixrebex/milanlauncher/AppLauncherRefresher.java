/*
 * A Runnable that, when run, asks the AppLauncherActivity it was built with to reload its app list
 * by calling loadApps.
 */
package com.ixrebex.milanlauncher;

class AppLauncherRefresher implements Runnable {
    final AppLauncherActivity launcher;

    AppLauncherRefresher(final AppLauncherActivity activity) {
        launcher = activity;
    }

    @Override
    public void run() {
        launcher.loadApps();
    }
}
