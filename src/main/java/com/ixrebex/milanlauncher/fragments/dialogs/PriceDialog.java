/*
 * Lists the free, paid and any-price choices and lets PriceClickListener send the matching code to
 * the suggestion filter.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.listeners.SuggestionFilterListener;

public class PriceDialog extends DialogFragment {
	
	int selected;
	SuggestionFilterListener filter;
 
	public static PriceDialog newInstance(SuggestionFilterListener filter,
			int selected) {
		PriceDialog frag = new PriceDialog();
		frag.filter = filter;
		// A negative row, such as -1, is kept as 0, so selected stays a valid index.
		if (selected < 0)
			frag.selected = 0;
		else
			frag.selected = selected;
       
        return frag;
	}
 
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// Retaining the instance keeps filter, which only newInstance sets.
    	this.setRetainInstance(true); 	
    	final CharSequence[] items = {this.getText(R.string.price_free),
    			this.getText(R.string.price_paid),
    			this.getText(R.string.price_any)};
    	// Filter codes for free, paid and any price
    	final int[] array_prices = {5, 6, 7};
    	AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    	builder.setTitle(R.string.price)
    		   .setItems(items, new PriceClickListener(this, array_prices));
             
        return builder.create();
    }

}
