package com.dordalia.app.libraries.datetime_picker;

import android.content.Context;

public class DateTimePickerHelper {

	static DateTimePicker date_time_picker;

	/*
	*  this class use for select a date and time in presentation
	* */

	public static DateTimePicker getInstanse(Context context) {
		// Built once from the first context given. Later contexts are ignored.
		if (date_time_picker == null) {
			date_time_picker = new DateTimePicker(context);
		}
		return date_time_picker;
	}
}
