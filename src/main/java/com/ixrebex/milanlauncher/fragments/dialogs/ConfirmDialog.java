/*
 * Shows a message chosen by the device's API level and tells a Completable when the user is done
 * with it. The callback comes from newInstance or, after re-creation, from the host activity. It
 * is reached from the OK button, from a cancel and from every dismissal.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.listeners.Completable;

public class ConfirmDialog extends DialogFragment {
	
	Completable callback;
 
	public static ConfirmDialog newInstance(Completable callback) {
		ConfirmDialog frag = new ConfirmDialog();
		frag.callback = callback;

   
        return frag;
	}
 
    @Override
    public void onCancel (DialogInterface dialog) {
    	super.onCancel(dialog);
    	// Cancelling by the back key or an outside touch also counts as finishing, so the caller
    	// moves on whatever the user did.
    	this.callback.onFinished();
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// A dialog re-created after a rotation reports to the activity that shows it.
    	if (this.callback == null) this.callback = (Completable) this.getActivity();

    	String message = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ?
    			this.getString(R.string.confirmdialog4_2) :
        		this.getString(R.string.confirmdialog4_0);
    	AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), R.style.milan_dialog);
        builder.setMessage(message)
        		.setPositiveButton(R.string.ok, new ConfirmClickListener(this));
        	         
        return builder.create();
    }

    @Override
    public void onDismiss (DialogInterface dialog) {
    	super.onDismiss(dialog);
    	this.callback.onFinished();
    }
}
