/*
 * Shows a number wheel for choosing an age and hands the chosen value to the filter through
 * AgePickerClickListener when Accept is pressed. newInstance must be used, so that filter and age
 * are set before onCreateDialog reads them.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.listeners.SuggestionFilterListener;

public class AgePickerDialog extends DialogFragment {

    SuggestionFilterListener filter;
    int age;

    public static AgePickerDialog newInstance(SuggestionFilterListener filter, int age) {
        AgePickerDialog frag = new AgePickerDialog();
        frag.filter = filter;
        frag.age = age;
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View v = getActivity().getLayoutInflater().inflate(R.layout.numberpicker, null);
        final NumberPicker numberPicker = (NumberPicker) v.findViewById(R.id.myNumber);
        // Blocking focus keeps the keyboard from opening on the wheel's text field, so only
        // scrolling changes the value.
        numberPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // The range and wrap setting come before setValue, so the starting age is placed within 0
        // to 99.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(99);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setValue(age);

        builder.setTitle(this.getText(R.string.age))
                .setView(v)
                .setPositiveButton(this.getText(R.string.accept),
                        new AgePickerClickListener(this, v))
                .setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

}
