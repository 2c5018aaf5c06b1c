package com.ixrebex.milanlauncher;

import com.ixrebex.milanlauncher.data.AppEntry;

/**
 * This task updates the UI threadish-stuff after the app list retrieval is done in a background thread.
 */
class AppListPostRunnable implements Runnable {
    /**
     * The main launcher activity.
     */
    final AppLauncherActivity launcher;

    /**
     * This is the constructor sets up the main launcher activity link.
     *
     * @param activity The main launcher activity.
     */
    AppListPostRunnable(final AppLauncherActivity activity) {
        launcher = activity;
    }

    /**
     * Must run on the UI thread, as it changes the adapter and dismisses the dialog. A null or
     * empty list only dismisses and refreshes.
     */
    @Override
    public void run() {
        // This part is for the UI thread.
        if ((launcher.apps != null) && (launcher.apps.size() > 0)) {
            // Notify the adapter, then add the loaded apps.
            launcher.appAdapter.notifyDataSetChanged();

            for (int index = 0; index < launcher.apps.size(); index++) {
                // Each entry is cast to AppEntry, so apps may hold only AppEntry items.
                launcher.appAdapter.add((AppEntry) launcher.apps.get(index));
            }
        }

        // Remove the progress indicator.
        launcher.loadingDialog.dismiss();

        // Tell the adapter about the change.
        launcher.appAdapter.notifyDataSetChanged();
    }
}
