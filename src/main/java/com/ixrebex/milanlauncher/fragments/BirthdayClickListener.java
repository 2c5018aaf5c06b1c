/*
 * Opens the owning edit fragment's date picker, code 0 of showPicker, whenever the birthday field
 * is clicked.
 */
package com.ixrebex.milanlauncher.fragments;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener{

    final UserEditFragment owner;

    BirthdayClickListener(UserEditFragment o){ owner = o; }

    @Override
    public void onClick(View v) {
        owner.showPicker(0);
    }
}
