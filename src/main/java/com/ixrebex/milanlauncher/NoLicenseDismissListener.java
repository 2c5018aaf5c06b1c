package com.ixrebex.milanlauncher;

import android.app.Activity;
import android.content.DialogInterface;

import com.ixrebex.milanlauncher.license.LicenseChecker;

/**
 * This class handles the dismissal of the dialog shown to users without a valid license.
 */
class NoLicenseDismissListener implements DialogInterface.OnDismissListener {
    /**
     * May differ from dialogActivity. This is the activity finished on every dismissal.
     */
    private final Activity activity;
    final NoLicenseDialogActivity dialogActivity;

    /**
     * This is the class constructor.
     *
     * @param dialogActivity The dialog activity.
     * @param activity       The activity to finish on dismissal.
     */
    NoLicenseDismissListener(final NoLicenseDialogActivity dialogActivity, final Activity activity) {
        this.dialogActivity = dialogActivity;
        this.activity = activity;
    }

    /**
     * This method is called when the dialog is dismissed.
     *
     * @param dialogInterface The dialog interface generating the call.
     */
    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        // shouldExit chooses between hiding the launcher and going home, or scheduling the next
        // license check. Both use the dialog activity's base context.
        if (dialogActivity.shouldExit) {
            LicenseChecker.hideAppAndGoHome(dialogActivity.getBaseContext());
        } else {
            // Schedule the next check.
            LicenseChecker.scheduleChecks(dialogActivity.getBaseContext());
        }
        // Runs on both paths, after the branch.
        activity.finish();
    }
}
