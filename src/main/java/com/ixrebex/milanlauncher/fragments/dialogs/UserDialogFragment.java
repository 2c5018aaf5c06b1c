/*
 * Shows every stored user in a list dialog and reports the tapped one through a
 * UserChangeListener. Users are read from LauncherDatabase each time the dialog is built. The same
 * list feeds both UserEditAdapter and UserClickListener, so row positions line up.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.adapters.UserEditAdapter;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.listeners.UserChangeListener;

import java.util.ArrayList;

public class UserDialogFragment extends DialogFragment {

    UserEditAdapter adapter;
    UserChangeListener callback;

    public UserDialogFragment(){

    }

    public static UserDialogFragment newInstance(UserChangeListener listener){
        UserDialogFragment frag = new UserDialogFragment();
        frag.callback = listener;

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // Retaining the instance keeps the callback field set by newInstance across configuration
        // changes.
        setRetainInstance(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LauncherDatabase database = new LauncherDatabase(getActivity());

        ArrayList users = database.getAllUsers();

        adapter = new UserEditAdapter(getActivity(), R.layout.edituserrow, users);

        // A list set with setAdapter makes the AlertDialog dismiss after a row is tapped, once the
        // listener has run.
        builder.setAdapter(adapter, new UserClickListener(this, users));

        AlertDialog dialog = builder.create();

        return dialog;

    }
}
