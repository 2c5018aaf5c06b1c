/*
 * Click handler for the new-user row. It starts EditUserActivity with no extras, whereas
 * SettingsActivity.onUserChanged adds a userID extra to edit an existing user.
 */
package com.ixrebex.milanlauncher;

import android.content.Intent;
import android.view.View;

class NewUserClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    NewUserClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent userIntent = new Intent(view.getContext(), EditUserActivity.class);
        activity.startActivity(userIntent);
    }
}
