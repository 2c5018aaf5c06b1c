/*
 * Click handler for the edit-user row. Each click shows the single UserDialogFragment that
 * buildMenu created with the settings activity as its listener, using that activity's fragment
 * manager and the tag userSelect.
 */
package com.ixrebex.milanlauncher;

import android.view.View;

import com.ixrebex.milanlauncher.fragments.dialogs.UserDialogFragment;

class UserSelectClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    private final UserDialogFragment userSelectDialog;

    UserSelectClickListener(final SettingsActivity activity, final UserDialogFragment userSelectDialog) {
        this.activity = activity;
        this.userSelectDialog = userSelectDialog;
    }

    @Override
    public void onClick(final View view) {
        userSelectDialog.show(activity.getFragmentManager(), "userSelect");
    }
}
