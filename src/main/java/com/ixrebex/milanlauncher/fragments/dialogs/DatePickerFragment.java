/*
 * Opens the system date picker seeded with a stored date, and DateSetListener holds this fragment
 * to receive the picked result.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ixrebex.milanlauncher.listeners.UserFieldListener;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment {

	Date date;
	UserFieldListener profile;

	public static DatePickerFragment newInstance(UserFieldListener profile, 
			Date date) {
		DatePickerFragment df = new DatePickerFragment();
		df.profile = profile;
		// Without a date, a fixed default is used, so the picker has a start value in every case.
		if (date == null) {
			Calendar d0 = Calendar.getInstance();
			d0.set(2001, 0, 1);
			df.date = d0.getTime();
		} else {
			df.date = date;
		}
		return df;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Retaining the instance keeps date and profile through a configuration change, since only
		// newInstance sets them.
		this.setRetainInstance(true);

		// Use the stored date as the default date in the picker
		Calendar c = Calendar.getInstance();
		c.setTime(this.date);
		int year = c.get(Calendar.YEAR);
		// Calendar months count from 0, which is what DatePickerDialog expects, so no shift is
		// needed.
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog(getActivity(), new DateSetListener(this),
				year, month, day);
	}

}
