/*
 * Opens the category dialog when the category field is tapped, by passing setting 2 to the owning
 * suggestions fragment.
 */
package com.ixrebex.milanlauncher.fragments;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
	final SuggestionsFragment suggestionsFragment;

	CategoryClickListener(SuggestionsFragment fragment) {
		suggestionsFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		suggestionsFragment.showSuggestionDialog(2);		
	}
}
