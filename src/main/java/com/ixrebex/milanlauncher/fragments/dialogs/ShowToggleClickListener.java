/*
 * Switches the password field between masked and plain text. The flag starts false, so the first
 * press removes the mask and sets the flag true, and the next press masks the text again.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

class ShowToggleClickListener implements View.OnClickListener {

    final PasswordDialog fragment;
    ShowToggleClickListener(PasswordDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.hidden) {
            // Change to invisible
            this.fragment.passwordField.setTransformationMethod(new PasswordTransformationMethod());
            this.fragment.hidden = false;
        } else {
            // Change to visible
            this.fragment.passwordField.setTransformationMethod(null);
            this.fragment.hidden = true;
        }
    }

}
