/*
 * Click handler that, on any click, calls removeInfoView on the EditUserActivity it was built
 * with; the clicked view itself is not examined.
 */
package com.ixrebex.milanlauncher;

import android.view.View;

class EditUserClickListener implements View.OnClickListener {
    final EditUserActivity activity;

    EditUserClickListener(final EditUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.removeInfoView();
    }
}
