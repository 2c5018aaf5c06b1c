/*
 * Opens the owning edit fragment's gender picker, code 1 of showPicker, whenever the gender field
 * is clicked.
 */
package com.ixrebex.milanlauncher.fragments;

import android.view.View;

class GenderClickListener implements View.OnClickListener{
    final UserEditFragment owner;
    GenderClickListener(UserEditFragment o){ owner = o; }

    @Override
    public void onClick(View v) {
        owner.showPicker(1);
    }
}
