/*
 * Sends the buffered password and the dialog's mode to the host activity on OK. An exception from
 * the host is printed rather than thrown, so the dialog closes as usual.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.content.DialogInterface;

class PasswordOkListener implements DialogInterface.OnClickListener {

    final PasswordDialog fragment;

    PasswordOkListener(PasswordDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            String pwd = this.fragment.input.toString();
            this.fragment.receiver.onPasswordEntered(pwd, this.fragment.mode);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
