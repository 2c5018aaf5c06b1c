package com.ixrebex.milanlauncher.fragments.dialogs;

import android.content.DialogInterface;

class PriceClickListener implements DialogInterface.OnClickListener {

	final PriceDialog fragment;
	private final int[] array_prices;

	PriceClickListener(PriceDialog fragment, int[] array_prices) {
		this.fragment = fragment;
		this.array_prices = array_prices;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Sends the filter code for the row. selected keeps the row position, 0 to 2, not the
		// code.
		this.fragment.filter.setPrice(this.array_prices[which]);
		this.fragment.selected = which;
	}

}
