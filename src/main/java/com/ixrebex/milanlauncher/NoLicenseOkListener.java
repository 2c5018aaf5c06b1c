package com.ixrebex.milanlauncher;

import android.content.DialogInterface;

/**
 * This class handles the "Ok" button on dialogs asking for a valid license.
 */
class NoLicenseOkListener implements DialogInterface.OnClickListener {
    /**
     * The dialog activity.
     */
    final NoLicenseDialogActivity activity;

    /**
     * This constructor sets up the activity.
     *
     * @param activity The dialog activity.
     */
    NoLicenseOkListener(final NoLicenseDialogActivity activity) {
        this.activity = activity;
    }

    /**
     * Pressing Ok does nothing itself. Any follow-up belongs to a dismiss listener such as
     * NoLicenseDismissListener.
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
