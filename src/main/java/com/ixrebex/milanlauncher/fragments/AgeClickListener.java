/*
 * Opens the age dialog when the age field is tapped, by passing setting 0 to the owning
 * suggestions fragment.
 */
package com.ixrebex.milanlauncher.fragments;

import android.view.View;

class AgeClickListener implements View.OnClickListener {
	final SuggestionsFragment suggestionsFragment;

	AgeClickListener(SuggestionsFragment fragment) {
		suggestionsFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		suggestionsFragment.showSuggestionDialog(0);		
	}
}
