/*
 * Passes the tapped row index, 0 to 2, straight to the profile's openSource, so the index alone
 * identifies the source.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.content.DialogInterface;

class PictureSourceClickListener implements DialogInterface.OnClickListener {

	final PictureSourceDialog fragment;

	PictureSourceClickListener(PictureSourceDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.profile.openSource(which);
	}

}
