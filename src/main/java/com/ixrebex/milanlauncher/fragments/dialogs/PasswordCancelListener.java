/*
 * Tells the host activity, through the receiver set in PasswordDialog.onAttach, that the user
 * pressed Cancel.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.content.DialogInterface;

class PasswordCancelListener implements DialogInterface.OnClickListener {
    final PasswordDialog fragment;
    PasswordCancelListener(PasswordDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Not ok
        this.fragment.receiver.onPasswordCancelled();
    }

}
