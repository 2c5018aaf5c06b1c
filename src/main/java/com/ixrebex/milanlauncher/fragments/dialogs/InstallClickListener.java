/*
 * Forwards the positive button press to the dialog's installApp, along with the suggestion that
 * dialog is showing.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.content.DialogInterface;

class InstallClickListener implements DialogInterface.OnClickListener {

	final SuggestionDetailDialog fragment;

	InstallClickListener(SuggestionDetailDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.fragment.installApp(this.fragment.suggestion);
	}

}
