/*
 * Opens the owning edit fragment's picture-source picker, code 2 of showPicker, whenever the
 * avatar is clicked.
 */
package com.ixrebex.milanlauncher.fragments;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final UserEditFragment owner;

    AvatarClickListener(UserEditFragment o){ owner = o; }

    @Override
    public void onClick(View v) {
        owner.showPicker(2);
    }
}
