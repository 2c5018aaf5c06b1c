package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.SparseArray;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.listeners.SuggestionFilterListener;
import com.ixrebex.milanlauncher.data.Translations;

import java.util.Locale;

/**
 * Category filter list. Row 0 means any category and row i+1 maps to ids[i].
 */
public class CategoryDialog extends DialogFragment {
	
	int selected;
	SuggestionFilterListener filter;
 
	public static CategoryDialog newInstance(SuggestionFilterListener filter, 
			int selected) {
        CategoryDialog frag = new CategoryDialog();
        frag.filter = filter;
        frag.selected = selected;
        return frag;
	}
 
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	this.setRetainInstance(true); 	
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    	SparseArray my_categories = this.filter.getCategoryNames();
    	// Prepare Array with all items:
    	// first item is any category, 
    	// followed by all the categories
    	
    	int[] ids = new int[my_categories.size()];
    	// Keys are copied in SparseArray index order, which is ascending key order. That fixes the
    	// row order.
    	for (int i = 0; i < my_categories.size(); i++) {
    		ids[i] = my_categories.keyAt(i);
    	}
    	
    	// One longer than ids because of the leading any-category row, so three categories give
    	// four rows.
    	String[] names = new String[ids.length + 1];
    	// Fill with any category
    	names[0] = (String) this.getText(R.string.any_category);
    	// Fill with all other categories
    	String lan = Locale.getDefault().getLanguage()
		        .substring(0, 2);
        // The two-character language code, as in SuggestionDetailDialog.
        // Every key in the array must map to a Translations value.
        for (int i = 0; i < ids.length; i++) {
        	names[i + 1] = 
        			(((Translations)my_categories.get(ids[i]))).
        			translate(lan);
        }
        
    	builder.setTitle(R.string.category)
    		   .setItems(names, new CategoryClickListener(this, ids, names));
             
        return builder.create();
    }

}
