/*
 * Writes a picked date into the profile of the DatePickerFragment, which it reaches through the
 * fragment passed in when it was built.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date-set handler for DatePickerFragment. The picked date becomes the profile's birthday.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final DatePickerFragment fragment;

	DateSetListener(DatePickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Months are zero-based on both sides, so no adjustment is made.
		Calendar c = Calendar.getInstance();
		// Setting only the year, month and day keeps the hour, minute and second from getInstance,
		// so the stored date carries the time of day of the pick, not midnight.
		c.set(year, monthOfYear, dayOfMonth);
		this.fragment.profile.setBirthday(c.getTime());
	}

}
