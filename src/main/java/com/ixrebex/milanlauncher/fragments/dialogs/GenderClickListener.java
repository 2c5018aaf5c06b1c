/*
 * Maps the tapped row index to a gender code through the array it was given, passes that code to
 * the profile and remembers the row.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.content.DialogInterface;

class GenderClickListener implements DialogInterface.OnClickListener {

	final GenderDialog fragment;
	private final int[] array_genders;

	GenderClickListener(GenderDialog fragment, int[] array_genders) {
		this.fragment = fragment;
		this.array_genders = array_genders;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.profile.setGender(this.array_genders[which]);
		this.fragment.selected = which;
	}

}
