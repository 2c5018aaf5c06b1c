/*
 * Click handler for the set-password row. It hands off to SettingsActivity.startPasswordFlow,
 * which opens dialog step 0 or 1 depending on whether a password exists.
 */
package com.ixrebex.milanlauncher;

import android.view.View;

class PasswordButtonListener implements View.OnClickListener {
    final SettingsActivity activity;

    PasswordButtonListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.startPasswordFlow();
    }
}
