/*
 * Copies each settled edit of the name field into the host's shared user profile and re-checks
 * whether saving can be enabled; the before and during callbacks do nothing.
 */
package com.ixrebex.milanlauncher.fragments;

import android.text.Editable;
import android.text.TextWatcher;

class NameTextWatcher implements TextWatcher {
    final UserEditFragment owner;

    NameTextWatcher(UserEditFragment o){ owner = o; }

    @Override
    public void afterTextChanged(Editable s) {

        String newName = s.toString();
        // Comparing first means a setText with the stored name, as refreshFields does, changes
        // neither the profile nor the save state.
        if (!owner.listener.getUserProfile().getName().equals(newName)) {
            owner.listener.getUserProfile().setName(newName);
            owner.updateSaveState(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

    }

}
