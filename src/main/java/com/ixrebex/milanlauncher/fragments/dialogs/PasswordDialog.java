/*
 * Collects a numeric password from on-screen digit buttons rather than the keyboard and reports it
 * to the host activity. The digit, delete and show listeners edit the shared input buffer or
 * passwordField, and the OK and Cancel listeners report through receiver. The mode picks the title
 * and is passed back with the entered text, so the host knows which step it answered.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.listeners.PasswordListener;

public class PasswordDialog extends DialogFragment {

    /**
     * Holds the typed digits. It is created in newInstance and kept across re-creation by the
     * retained instance.
     */
    StringBuilder input;
    EditText passwordField;
    int mode;
    /**
     * Set in onAttach, so it is filled before the dialog's buttons can be pressed.
     */
    PasswordListener receiver;
    ImageButton[] digitButtons;
    /**
     * Starts false. ShowToggleClickListener flips it and sets the field's masking to match.
     */
    boolean hidden = false;

    public static PasswordDialog newInstance(int mode) {
        PasswordDialog frag = new PasswordDialog();
        frag.mode = mode;
        frag.input = new StringBuilder("");
        return frag;
    }

    /**
     * The host activity must implement PasswordListener, otherwise attaching fails with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Keep the host so we can send events to it
            this.receiver = (PasswordListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement OnReceivePassword");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int message = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Retaining the instance keeps mode and input. A fresh instance would lose both, since
        // only newInstance sets them.
        this.setRetainInstance(true);
        View v = getActivity().getLayoutInflater().inflate(R.layout.password, null);
        this.passwordField = (EditText) v.findViewById(R.id.passwordEditText);

        // Mode: 0 login, 1 set, 2 confirm
        switch (this.mode) {
            case 0:
                message = R.string.enter_password;
                break;
            case 1:
                message = R.string.set_password;
                break;
            case 2:
                message = R.string.confirm_password;
                break;
        }

        builder.setTitle(this.getText(message))
                .setView(v)
                .setPositiveButton(this.getText(R.string.accept),
                        new PasswordOkListener(this))
                .setNegativeButton(R.string.cancel,
                        new PasswordCancelListener(this));

        // The buttons are looked up here, but their digit listeners are set in onStart.
        this.digitButtons = new ImageButton[10];
        this.digitButtons[0] = (ImageButton) v.findViewById(R.id.buttonPassword0);
        this.digitButtons[1] = (ImageButton) v.findViewById(R.id.buttonPassword1);
        this.digitButtons[2] = (ImageButton) v.findViewById(R.id.buttonPassword2);
        this.digitButtons[3] = (ImageButton) v.findViewById(R.id.buttonPassword3);
        this.digitButtons[4] = (ImageButton) v.findViewById(R.id.buttonPassword4);
        this.digitButtons[5] = (ImageButton) v.findViewById(R.id.buttonPassword5);
        this.digitButtons[6] = (ImageButton) v.findViewById(R.id.buttonPassword6);
        this.digitButtons[7] = (ImageButton) v.findViewById(R.id.buttonPassword7);
        this.digitButtons[8] = (ImageButton) v.findViewById(R.id.buttonPassword8);
        this.digitButtons[9] = (ImageButton) v.findViewById(R.id.buttonPassword9);

        ImageButton deleteButton = (ImageButton) v.findViewById(R.id.buttonDelete);
        deleteButton.setOnClickListener(new DeleteClickListener(this));

        ImageButton showButton = (ImageButton) v.findViewById(R.id.buttonShow);
        showButton.setOnClickListener(new ShowToggleClickListener(this));

        return builder.create();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Button i gets the string of i, so buttonPassword7 appends "7". The array order must
        // match the digits.
        for (int i = 0; i < 10; i++) {
            final String myDigit = String.valueOf(i);
            this.digitButtons[i].setOnClickListener(new DigitClickListener(this, myDigit));
        }

        // getDialog only returns the dialog after onCreateDialog has run, which is why this call
        // sits in onStart. It stops a stray outside tap from closing the entry.
        getDialog().setCanceledOnTouchOutside(false);

    }
    
 

}
