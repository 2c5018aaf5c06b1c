/*
 * Accept handler for the delete confirmation: it reaches through the cancel listener to the edit
 * fragment's listener and calls onCancel, whatever button index arrives.
 */
package com.ixrebex.milanlauncher.fragments;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CancelButtonListener parent;

    DeleteConfirmListener(CancelButtonListener cancelButtonListener) {
        parent = cancelButtonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.owner.listener.onCancel();
    }
}
