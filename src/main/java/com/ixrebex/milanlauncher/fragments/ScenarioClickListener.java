/*
 * Opens the owning edit fragment's scenario picker, code 3 of showPicker, whenever the scenario
 * row is clicked.
 */
package com.ixrebex.milanlauncher.fragments;

import android.view.View;

class ScenarioClickListener implements View.OnClickListener {
    final UserEditFragment owner;

    ScenarioClickListener(UserEditFragment o){ owner = o; }

    @Override
    public void onClick(View v) {
        owner.showPicker(3);
    }
}
