/*
 * Lets the user pick a date and then a time, and returns the chosen moment in milliseconds through
 * IDateTimePicker. The calendar type in the session decides which dialogs appear. Gregorian uses
 * the platform DatePickerDialog and TimePickerDialog, and Persian uses the Persian date and time
 * picker dialogs shown through the activity's fragment manager. In both paths the time dialog
 * opens only from the date dialog's callback, so the result is delivered only after both a date
 * and a time are set.
 */
package com.dordalia.app.libraries.datetime_picker;

import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.mohamadamin.persianmaterialdatetimepicker.time.RadialPickerLayout;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.dordalia.app.R;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker {

	FragmentManager fragment_manager;
	Session session;
	static String TAG = "DateTimePicker";
	Context context;

	public DateTimePicker(Context context) {
		this.context = context;
		this.session = SessionHelper.getInstance(context);
		// The context must be a FragmentActivity, or the cast throws ClassCastException; the
		// framework FragmentManager taken here is what the Persian dialogs are shown with.
		this.fragment_manager = ((FragmentActivity) context).getFragmentManager();
	}

	/*
	* this method view a datetime picker;
	*
	* time is a start time select
	* callback is a callback
	* */
	public void show(Long time, IDateTimePicker callback) {
		show_init(time, callback);
	}


	/*
	* this method view a datetime picker starting at the current time;
	* callback is a callback
	* */
	public void show(IDateTimePicker callback) {
		show_init(null, callback);
	}


	/*
	* this method show a datetime or date picker;
	* */
	private void show_init(Long time, final IDateTimePicker callback) {

		// A null start time means now, so both show overloads end up with a concrete start
		// instant.
		Long now = System.currentTimeMillis();

		if (time == null) {
			time = now;
		}

		//view a normal picker
		if (this.session.getCalander() == Session.Calendar.GREGORIAN) {

			// Deprecated Date getters supply the start values; getYear counts from 1900, hence the
			// +1900 below, and getMonth is zero-based as DatePickerDialog expects.
			final Date time_gregorian = new Date(time);

			final DatePickerDialog date_picker = new DatePickerDialog(context, R.style.DateTimePicker, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
					// This opens only after a date is set, starting at the hour and minute of the
					// start time in a 24-hour view.
					TimePickerDialog time_picker = new TimePickerDialog(context, R.style.DateTimePicker, new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

							Calendar calendar = Calendar.getInstance();

							// Calendar.set with these five fields leaves seconds and milliseconds
							// from getInstance, so the result carries the seconds of the moment
							// the time was confirmed.
							calendar.set(year, monthOfYear, dayOfMonth, hourOfDay, minute);

							// Without a callback the picked value is dropped without notice.
							if(callback!=null){
								callback.selectedDateTime(calendar.getTimeInMillis());
							}
						}
					}, time_gregorian.getHours(), time_gregorian.getMinutes(), true);
					time_picker.show();
				}
			}, (time_gregorian.getYear() + 1900), time_gregorian.getMonth(), time_gregorian.getDate());

			date_picker.show();
		}

		else if (this.session.getCalander() == Session.Calendar.PERSION) {
			// The PersianCalendar gives the Persian year, month and day of the start time for the
			// date dialog, while the Date gives its hour and minute for the time dialog.
			PersianCalendar calender = new PersianCalendar(time);
			final Date time_persian = new Date(time);

			com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog date_picker = com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog.newInstance(new com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

					PersianCalendar tempcalender = new PersianCalendar();

					// tempcalender holds the chosen Persian date and is captured by the time
					// listener, which later adds the hour and minute to it.
					tempcalender.setPersianDate(year, monthOfYear, dayOfMonth);

					com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog time_picker = com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog.newInstance(new com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

							// The hour and minute are applied through a Date built from the chosen
							// day's instant and then copied back, so only hours and minutes change
							// while the picked day stays.
							Date date = new Date();
							date.setTime(tempcalender.getTimeInMillis());
							date.setHours(hourOfDay);
							date.setMinutes(minute);

							tempcalender.setTime(date);

							if(callback!=null){
								callback.selectedDateTime(tempcalender.getTimeInMillis());
							}
						}
					}, time_persian.getHours(), time_persian.getMinutes(), true);
					// Both Persian dialogs are DialogFragments shown under the same tag through
					// the framework fragment manager.
					time_picker.show(fragment_manager, TAG);
				}
			}, calender.getPersianYear(), calender.getPersianMonth(), calender.getPersianDay());

			date_picker.show(fragment_manager, TAG);
		}
	}

	/**
	 * The implementation receives the chosen date and time as milliseconds since the epoch.
	 */
	public interface IDateTimePicker {
		/*
		* if user click a pick of date or datetime
		*
		* this method call for deliver selected datetime
		* */
		void selectedDateTime(Long time);
	}
}
