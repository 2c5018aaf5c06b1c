/*
 * Handles taps in the option list. It records the tapped position on the fragment, reports it to
 * the fragment's listener and marks that row checked.
 */
package com.ixrebex.milanlauncher.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final UserSelectOptionFragment optionFragment;
	private final ListView listView;

	OptionItemClickListener(UserSelectOptionFragment f, ListView lv) {
		optionFragment = f;
		listView = lv;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
		long id) {
		// Update the listener with the new selection.
		if (optionFragment.selectedIndex != position || optionFragment.singlePane) {
			// Tapping the row that is already selected does nothing, unless the fragment is single
			// pane; there the same choice is reported again.
			optionFragment.selectedIndex = position;
			optionFragment.listener.selectOption(optionFragment.selectedIndex);
			listView.setItemChecked(optionFragment.selectedIndex, true);
		}


	}
}
