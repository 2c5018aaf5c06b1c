/*
 * Click handler for the help row. It builds an explicit Intent for HelpActivity from the clicked
 * view's context and starts it through the stored SettingsActivity.
 */
package com.ixrebex.milanlauncher;

import android.content.Intent;
import android.view.View;

class HelpButtonListener implements View.OnClickListener {
    final SettingsActivity activity;

    HelpButtonListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent helpIntent = new Intent(view.getContext(), HelpActivity.class);
        activity.startActivity(helpIntent);
    }
}
