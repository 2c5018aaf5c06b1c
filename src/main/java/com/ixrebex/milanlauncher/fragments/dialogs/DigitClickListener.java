/*
 * Appends its fixed digit string to the shared password buffer and copies the whole buffer into
 * the field, so the field mirrors the buffer after each press.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.view.View;

class DigitClickListener implements View.OnClickListener {

    final PasswordDialog fragment;
    private final String myDigit;

    DigitClickListener(PasswordDialog fragment, String myDigit) {
        this.fragment = fragment;
        this.myDigit = myDigit;
    }

    @Override
    public void onClick(View v) {

        this.fragment.input.append(this.myDigit);
        this.fragment.passwordField.setText(this.fragment.input);

    }

}
