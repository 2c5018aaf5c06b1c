/*
 * Turns a tapped row of the category list into a filter setting. Row 0 means any category and
 * sends -1, while row 3, for example, sends ids[2] with the label names[3].
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.content.DialogInterface;

class CategoryClickListener implements DialogInterface.OnClickListener {

	final CategoryDialog fragment;
	private final int[] ids;
	private final String[] names;

	CategoryClickListener(CategoryDialog fragment, int[] ids,
			String[] names) {
		this.fragment = fragment;
		this.ids = ids;
		this.names = names;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		int cat_int;
		if (which == 0) {
			cat_int = -1;
		} else {
			cat_int = this.ids[which - 1];
		}	
		this.fragment.filter.setCategory(cat_int, this.names[which]);
		this.fragment.selected = cat_int;
	}

}
