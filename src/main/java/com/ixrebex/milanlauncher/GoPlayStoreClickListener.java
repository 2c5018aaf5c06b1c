/*
 * Handles a dialog button click. It ignores the dialog and which button was pressed, and only
 * starts a view intent from the activity it holds.
 */
package com.ixrebex.milanlauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * This class handles the "go to the store" button of the no-license dialog: it opens the store
 * page of the unlocker package and does nothing else.
 */
class GoPlayStoreClickListener implements DialogInterface.OnClickListener {
    /**
     * The activity that starts the store.
     */
    final Activity activity;

    GoPlayStoreClickListener(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the listing through the market scheme, or the web listing when nothing handles it.
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // No resolve check is made beforehand: the failed start itself is the signal to fall back.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.ixrebex.milanlauncherunlocker")));
        } catch (ActivityNotFoundException anfe) {
            // If nothing handles the web address either, this second ActivityNotFoundException is
            // not caught and leaves onClick.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.ixrebex.milanlauncherunlocker")));
        }
    }
}
