/*
 * Passes the UserProfile at the tapped position to the fragment's UserChangeListener. The list is
 * the one UserDialogFragment also gave its adapter, so the index matches the row shown.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.content.DialogInterface;

import com.ixrebex.milanlauncher.data.UserProfile;

import java.util.ArrayList;

class UserClickListener implements DialogInterface.OnClickListener {

    final UserDialogFragment dialog;
    private final ArrayList users;

    UserClickListener(UserDialogFragment userDialogFragment, ArrayList users) {
        this.dialog = userDialogFragment;
        this.users = users;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialog.callback.onUserChanged((UserProfile) users.get(i));

    }
}
