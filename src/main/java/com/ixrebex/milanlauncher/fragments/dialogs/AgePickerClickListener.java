package com.ixrebex.milanlauncher.fragments.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import com.ixrebex.milanlauncher.R;

/**
 * Accept-button handler for AgePickerDialog. It reads the wheel at click time through the inflated
 * view.
 */
class AgePickerClickListener implements DialogInterface.OnClickListener {

    final AgePickerDialog fragment;
    private final View v;

    AgePickerClickListener(AgePickerDialog fragment, View v) {
        this.fragment = fragment;
        this.v = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        // Pass the selected age back to the listener
        NumberPicker np = (NumberPicker) v.findViewById(R.id.myNumber);
        int min = np.getValue();

        // The current wheel value, 0 to 99, goes to the filter's setAge.
        fragment.filter.setAge(min);
    }
}
