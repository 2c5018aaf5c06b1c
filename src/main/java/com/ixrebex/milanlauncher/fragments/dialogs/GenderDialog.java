/*
 * Lists two gender choices and lets GenderClickListener send the choice to the user profile.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.listeners.UserFieldListener;

public class GenderDialog extends DialogFragment {
	
	int selected;
	UserFieldListener profile;
 
	public static GenderDialog newInstance(UserFieldListener profile, int i) {
		GenderDialog frag = new GenderDialog();
		frag.profile = profile;
		// A negative index, such as -1, is stored as 0, so selected never holds a negative row.
		if (i < 0)
			frag.selected = 0;
		else
			frag.selected = i;
       
        return frag;
	}
 
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// Retaining the instance keeps profile, which only newInstance sets, when the activity is
    	// re-created.
    	this.setRetainInstance(true); 	
    	final CharSequence[] items = {this.getText(R.string.gender_male),
    			this.getText(R.string.gender_female)};
    	// Gender codes for male and female
    	final int[] array_genders = {0, 1};
    	AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    	builder.setTitle(R.string.gender)
    		   .setItems(items, new GenderClickListener(this, array_genders));
             
        return builder.create();
    }

}
