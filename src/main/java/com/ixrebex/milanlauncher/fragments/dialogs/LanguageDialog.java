/*
 * Builds a language filter list from the codes in the suggestions database, with an extra first
 * row for any language, and hands the codes and labels to LanguageClickListener. Each label's
 * index is one more than its code's index, and the listener relies on that.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.database.SuggestionsDatabase;
import com.ixrebex.milanlauncher.listeners.SuggestionFilterListener;

import java.util.Locale;

public class LanguageDialog extends DialogFragment {
	
	String language;
	SuggestionFilterListener filter;
 
	public static LanguageDialog newInstance(SuggestionFilterListener filter, String language) {
		LanguageDialog frag = new LanguageDialog();
		frag.filter = filter;
		frag.language = language;
       
        return frag;
	}
 
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

    	this.setRetainInstance(true); 	
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    	// The codes are read each time the dialog is created, so languages stored later show up on
    	// the next opening.
    	SuggestionsDatabase db = new SuggestionsDatabase(this.getActivity());
    	String[] languages = db.getLanguages();
    	// Prepare Array with all items:
    	// first item is any language, 
    	// followed by all the languages
    	String[] names = new String[languages.length + 1];
    	// Fill with any language
    	names[0] = (String) this.getText(R.string.any_language);
    	// Fill with all other languages
    	Locale mylocale = Locale.getDefault();
        for (int i = 0; i < languages.length; i++) {
        	Locale loc = new Locale(languages[i]);
        	if (mylocale != null){
        		// Each code is named in the device language. With a French default, "es" reads
        		// "espagnol" and becomes "Espagnol" after capitalizing.
        		StringBuilder sb = new StringBuilder(loc.getDisplayName(mylocale));
        		// Capitalize name
            	sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
            	names[i + 1] = sb.toString();
        	}        
        }
        
    	builder.setTitle(R.string.language)
    		   .setItems(names, new LanguageClickListener(this, languages, names));
             
        return builder.create();
    }

}
