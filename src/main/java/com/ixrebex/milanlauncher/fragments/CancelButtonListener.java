/*
 * Handles the edit screen's cancel button, whose current label decides what a click does. When the
 * label reads as the delete string, a confirmation dialog is shown and only its accept button
 * reaches the edit listener's onCancel; any other label calls onCancel at once.
 */
package com.ixrebex.milanlauncher.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.ixrebex.milanlauncher.R;

class CancelButtonListener implements View.OnClickListener{
    final UserEditFragment owner;
    private final Button button;

    CancelButtonListener(UserEditFragment o, Button button){
        owner = o;
        this.button = button;
    }

    @Override
    public void onClick(final View v) {
        // Comparing the label means delete behaviour starts only after setDeleteMode has renamed
        // this same button.
        if(button.getText().equals(owner.getText(R.string.delete))){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.delete)
                    .setPositiveButton(R.string.accept, new DeleteConfirmListener(this))
                    .setNegativeButton(R.string.cancel, null);
            alertDialog.show();
        } else {
            owner.listener.onCancel();
        }
    }
}
