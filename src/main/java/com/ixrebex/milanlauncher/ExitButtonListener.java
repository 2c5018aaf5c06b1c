/*
 * Click handler for the exit row in SettingsActivity's menu. Each click passes the clicked view's
 * context to LicenseChecker.hideAppAndGoHome.
 */
package com.ixrebex.milanlauncher;

import android.view.View;

import com.ixrebex.milanlauncher.license.LicenseChecker;

class ExitButtonListener implements View.OnClickListener {
    final SettingsActivity activity;

    ExitButtonListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        LicenseChecker.hideAppAndGoHome(view.getContext());
    }
}
