/*
 * Shows a dialog with a grid of selectable user icons and reports the picked one to a
 * UserFieldListener. newInstance stores the listener in a field, and onCreateDialog builds the
 * grid from two bundled drawables. IconClickListener then reads the fragment's iconGrid and
 * profile fields to apply the choice and dismiss the dialog.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.adapters.UserIconAdapter;
import com.ixrebex.milanlauncher.listeners.UserFieldListener;

import java.util.ArrayList;

public class IconDialogFragment extends DialogFragment {

    GridView iconGrid;
    UserFieldListener profile;

    public IconDialogFragment(){

    }

    public static IconDialogFragment newInstance(UserFieldListener profile){
        IconDialogFragment dialog = new IconDialogFragment();
        dialog.profile = profile;

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // The profile listener lives only in a field set by newInstance, not in the arguments
        // bundle, so retaining the instance keeps it across configuration changes.
        setRetainInstance(true);
        View v = getActivity().getLayoutInflater().inflate(R.layout.user_icon_select, null);

        ArrayList<Drawable> icons = new ArrayList<Drawable>();

        icons.add(getResources().getDrawable(R.drawable.user_boy));
        icons.add(getResources().getDrawable(R.drawable.user_girl));

        UserIconAdapter adapter = new UserIconAdapter(getActivity(), R.layout.user_icon_select_cell, icons);

        iconGrid = (GridView) v.findViewById(R.id.gridUserIcon);

        // Use no more than 3 columns, or the number of items, whichever is smaller.
        iconGrid.setNumColumns(Math.min(icons.size(), 3));
        iconGrid.setAdapter(adapter);

        iconGrid.setOnItemClickListener(new IconClickListener(this));

        // No buttons are added, so a pick closes the dialog through IconClickListener's dismiss
        // call.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

        dialog.setView(v);

        return dialog;
    }
}
