/*
 * Turns a tapped row of the language list into a filter setting. Row 0 gives the code "any" and
 * row 2 gives codes[1], while the label is names[which] in every case. The fragment's language
 * field is updated to the same code.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.content.DialogInterface;

class LanguageClickListener implements DialogInterface.OnClickListener {

	final LanguageDialog fragment;
	private final String[] codes;
	private final String[] names;

	LanguageClickListener(LanguageDialog fragment, String[] codes,
			String[] names) {
		this.fragment = fragment;
		this.codes = codes;
		this.names = names;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String myCode;
		if (which == 0) {
			myCode = "any";
		} else {
			myCode = this.codes[which - 1];
		}
		this.fragment.filter.setLanguage(myCode, this.names[which]);
		this.fragment.language = myCode;
	}

}
