/*
 * Offers three picture sources in a list and lets PictureSourceClickListener forward the chosen
 * row to the user profile.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.listeners.UserFieldListener;

public class PictureSourceDialog extends DialogFragment {
	
	UserFieldListener profile;
 
	public static PictureSourceDialog newInstance(UserFieldListener profile) {
		PictureSourceDialog frag = new PictureSourceDialog();
		frag.profile = profile;
        return frag;
	}
 
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

    	// Retaining the instance keeps profile across re-creation.
    	this.setRetainInstance(true); 	
    	// The order here fixes the index that openSource receives: 0 for the first text, 1 for the
    	// camera text and 2 for the gallery text.
    	final CharSequence[] items = {this.getText(R.string.picture_milan),
    			this.getText(R.string.picture_camera),
    			this.getText(R.string.picture_gallery)};
    	AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    	builder.setTitle(R.string.picture_title)
    		   .setItems(items, new PictureSourceClickListener(this));
             
        return builder.create();
    }

}
