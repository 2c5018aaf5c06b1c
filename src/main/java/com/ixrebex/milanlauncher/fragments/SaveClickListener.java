/*
 * Forwards a click on the save button to the owning fragment's edit listener as onSave.
 */
package com.ixrebex.milanlauncher.fragments;

import android.view.View;

class SaveClickListener implements View.OnClickListener{
    final UserEditFragment owner;
    SaveClickListener(UserEditFragment o){ owner = o; }

    @Override
    public void onClick(View v) {
        owner.listener.onSave();
    }
}
