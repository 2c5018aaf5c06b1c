/*
 * Opens the price dialog when the price field is tapped, by passing setting 1 to the owning
 * suggestions fragment.
 */
package com.ixrebex.milanlauncher.fragments;

import android.view.View;

class PriceClickListener implements View.OnClickListener {
	final SuggestionsFragment suggestionsFragment;

	PriceClickListener(SuggestionsFragment fragment) {
		suggestionsFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		suggestionsFragment.showSuggestionDialog(1);		
	}
}
