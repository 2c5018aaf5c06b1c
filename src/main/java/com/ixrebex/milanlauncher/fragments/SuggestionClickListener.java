/*
 * Turns a tap on a suggestion row into a detail dialog, shown through the owning fragment's
 * fragment manager.
 */
package com.ixrebex.milanlauncher.fragments;

import android.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrebex.milanlauncher.data.ScenarioScore;
import com.ixrebex.milanlauncher.fragments.dialogs.SuggestionDetailDialog;

/**
 * Opens a detail dialog for the tapped suggestion, using the fragment's category names and the
 * user's id.
 */
class SuggestionClickListener implements AdapterView.OnItemClickListener {
	final SuggestionsFragment suggestionsFragment;
	private final ListView listView;

	SuggestionClickListener(SuggestionsFragment f, ListView lv) {
		suggestionsFragment = f;
		listView = lv;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
		long id) {

		// The cast assumes every row in the list holds a ScenarioScore; any other item type throws
		// ClassCastException.
		ScenarioScore suggestion = (ScenarioScore) listView.getItemAtPosition(position);
				

		// Both values are filled in the fragment's onCreateView, which runs before onStart
		// attaches this listener.
		DialogFragment sdg = SuggestionDetailDialog.newInstance(suggestion, suggestionsFragment.categoryNames, 
				suggestionsFragment.user.getUserId());
		sdg.show(suggestionsFragment.getFragmentManager(), "suggestionDetail");
	}
}
