/*
 * Reports completion to the ConfirmDialog's callback when the positive button is pressed.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final ConfirmDialog fragment;

	ConfirmClickListener(ConfirmDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.fragment.callback.onFinished();
	}

}
