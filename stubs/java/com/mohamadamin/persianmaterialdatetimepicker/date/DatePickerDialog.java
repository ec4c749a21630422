// Stand-in for PersianMaterialDateTimePicker's DatePickerDialog (com.mohamadamin.persianmaterialdatetimepicker.date):
// a dialog with year / month / day pickers in the Persian calendar (months 0-based) that reports the chosen date.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener callback;
    private int year, month, day;

    /**
     * The date is kept only in these fields, so a dialog that the system recreates loses it; the
     * library saves the selected date in its instance state.
     */
    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callback = callback;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker yearPicker = picker(year - 100, year + 100, year);
        final NumberPicker monthPicker = picker(0, 11, month);
        final NumberPicker dayPicker = picker(1, 31, day);
        PersianCalendar names = new PersianCalendar();
        String[] monthNames = new String[12];
        for (int m = 0; m < 12; m++) {
            names.setPersianDate(1400, m, 1);
            monthNames[m] = names.getPersianMonthName();
        }
        monthPicker.setDisplayedValues(monthNames);
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayPicker.setMaxValue(daysInMonth(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        yearPicker.setOnValueChangedListener(days);
        monthPicker.setOnValueChangedListener(days);
        days.onValueChange(null, 0, 0);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.addView(dayPicker, new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(monthPicker, new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(yearPicker, new LinearLayout.LayoutParams(0, -2, 1));
        // Shown as a plain dialog with day, month and year number pickers, where the library shows
        // its own calendar view with a month grid and a year list.
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (callback != null)
                        callback.onDateSet(this, yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker p = new NumberPicker(getActivity());
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        return p;
    }

    // 31 days in the first six months, 30 in the next five, Esfand 30 only in a leap year
    private static int daysInMonth(int year, int month) {
        if (month < 6) return 31;
        if (month < 11) return 30;
        PersianCalendar c = new PersianCalendar();
        c.setPersianDate(year, 11, 29);
        c.add(PersianCalendar.DAY_OF_MONTH, 1);
        return c.getPersianYear() == year ? 30 : 29;
    }
}
