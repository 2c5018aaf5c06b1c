/*
 * Removes the last typed digit from the password buffer and redraws the field. On an empty buffer
 * the press does nothing.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final PasswordDialog fragment;
    DeleteClickListener(PasswordDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.input.length() > 0) {
            this.fragment.input.deleteCharAt(this.fragment.input.length() - 1);
            this.fragment.passwordField.setText(this.fragment.input);
        }
    }

}
