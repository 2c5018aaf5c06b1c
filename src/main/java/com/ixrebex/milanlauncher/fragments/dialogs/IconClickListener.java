/*
 * Handles a tap in the avatar grid of IconDialogFragment: it reads the Drawable at the tapped
 * position, hands it to the dialog's profile listener, then closes the dialog.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

class IconClickListener implements AdapterView.OnItemClickListener {

    final IconDialogFragment dialog;

    IconClickListener(IconDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {

        Drawable icon = (Drawable) dialog.iconGrid.getItemAtPosition(i);

        dialog.profile.setAvatar(icon);

        dialog.dismiss();
    }
}
