/*
 * Turns a millisecond timestamp into a display string in either the Gregorian or the Persian
 * calendar, picked by the calendar type given at construction. The constructor records the
 * context, the calendar type and the current time in static fields. Generate reads them to choose
 * the calendar branch and to decide whether the year can be dropped. It then builds a date,
 * date-and-time or time-only string according to the DATE, DATETIME or TIME constant.
 */
package com.dordalia.app.libraries.datetime;

import android.content.Context;
import android.text.format.DateFormat;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.dordalia.app.models.shared_preference.Session;

import java.util.Calendar;

/*
* this class convert unix time to string;
* */

public class DateTime {

	String TAG = "DateTime";
	private static Context mContext;
	/**
	 * These are patterns for android.text.format.DateFormat; the short variants leave out the year
	 * and are used only when the shown year is the current one.
	 */
	private static String DATEFORMATLONG = "yyy d MMM";
	private static String DATEFORMATSHORT = "d MMM";
	private static String DATETIMEFORMATSHORT = "d MMM HH:mm";
	private static String DATETIMEFORMATLONG = "yyy d MMM HH:mm";
	private static String TIMEFORMAT = "HH:mm";
	private static String YEAR = "yyy";
	/**
	 * These are static, so every DateTime shares one calendar type and reference time, and each
	 * construction overwrites what an earlier instance set.
	 */
	private static int mCalender_type = -1;
	private static long current_time = -1;

	/**
	 * These are the values accepted by the type argument of Generate; any other value yields an
	 * empty string.
	 */
	public static final int DATE = 1001;
	public static final int DATETIME = 1002;
	public static final int TIME = 1003;


	public DateTime(Context context, int calender_type) {
		this.mContext = context;
		this.mCalender_type = calender_type;
		// The reference time is fixed here, so the same-year test in Generate compares against the
		// year at construction, not at the call.
		this.current_time = System.currentTimeMillis();
	}


	/**
	 * time is in milliseconds since the epoch, and both time and short_format are unboxed in
	 * either calendar branch, so null for either throws a NullPointerException there.
	 */
	public String Generate(Long time, int type, Boolean short_format) {

		if (this.mCalender_type == Session.Calendar.GREGORIAN) {

			Calendar calendar = Calendar.getInstance();

			String current_year = DateFormat.format(YEAR, this.current_time).toString();
			String select_year = DateFormat.format(YEAR, time).toString();

			Boolean _short = false;

			// For example, DATE with short_format true and both instants in the same year uses
			// DATEFORMATSHORT; if the years differ it falls back to DATEFORMATLONG even though
			// short_format is true.
			if (short_format) {
				if (current_year.equals(select_year)) {
					_short = true;
				}
			}

			switch (type) {

				case DATE:

					String date;

					date = DateFormat.format(_short ? DATEFORMATSHORT : DATEFORMATLONG, time).toString();

					return date;

				case DATETIME:

					String datetime = DateFormat.format(_short ? DATETIMEFORMATSHORT : DATETIMEFORMATLONG, time).toString();

					return datetime;

				// TIME ignores short_format and always gives hours and minutes on a 24-hour clock.
				case TIME:

					String time_st = DateFormat.format(this.TIMEFORMAT, time).toString();

					return time_st;

				default:
					return "";
			}

		} else if (this.mCalender_type == Session.Calendar.PERSION) {

			//current date
			PersianCalendar current_date_pc = new PersianCalendar();
			// Both instants go through PersianCalendar, so the short form depends on the Persian
			// year, which can differ from the Gregorian year of the same instant.
			current_date_pc.setTimeInMillis(this.current_time);

			//selected date
			PersianCalendar selected_date = new PersianCalendar();
			selected_date.setTimeInMillis(time);

			Boolean _short = false;

			if (short_format) {
				if (current_date_pc.getPersianYear() == selected_date.getPersianYear()) {
					_short = true;
				}
			}

			switch (type) {
				case DATE:

					String date;
					// The string is the day, then the month name, then the year, joined by spaces;
					// the short form drops the year.
					if (!_short) {
						date = selected_date.getPersianDay() + " " + selected_date.getPersianMonthName() + " " + selected_date.getPersianYear();
					} else {
						date = selected_date.getPersianDay() + " " + selected_date.getPersianMonthName();
					}

					return date;

				case DATETIME:

					String datetime;
					if (!_short) {
						datetime = selected_date.getPersianDay() + " " + selected_date.getPersianMonthName() + " " + selected_date.getPersianYear();
					} else {
						datetime = selected_date.getPersianDay() + " " + selected_date.getPersianMonthName();
					}

					// Hour and minute are formatted in the device's local time zone.
					datetime = datetime + " " + DateFormat.format(TIMEFORMAT, time).toString();

					return datetime;

				case TIME:

					String time_st = DateFormat.format(TIMEFORMAT, time).toString();

					return time_st;

				default:
					return "";
			}
		}


		// This is reached when the stored calendar type is neither GREGORIAN nor PERSION, and then
		// no formatting is done at all.
		return "";
	}
}
