/*
 * Opens the language dialog when the language field is tapped, by passing setting 3 to the owning
 * suggestions fragment.
 */
package com.ixrebex.milanlauncher.fragments;

import android.view.View;

class LanguageClickListener implements View.OnClickListener {
	final SuggestionsFragment suggestionsFragment;

	LanguageClickListener(SuggestionsFragment fragment) {
		suggestionsFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		suggestionsFragment.showSuggestionDialog(3);		
	}
}
