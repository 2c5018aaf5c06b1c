/*
 * Click handler that replaces the stored password with an empty string through the settings
 * activity's passwordManager. It then shows the cleared_password message as a long toast.
 */
package com.ixrebex.milanlauncher;

import android.view.View;
import android.widget.Toast;

class ClearPasswordListener implements View.OnClickListener {
    final SettingsActivity activity;

    ClearPasswordListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.passwordManager.setPassword("");
        Toast.makeText(view.getContext(), activity.getString(R.string.cleared_password), Toast.LENGTH_LONG).show();
    }
}
