// Stand-in for PersianMaterialDateTimePicker's RadialPickerLayout (com.mohamadamin.persianmaterialdatetimepicker.time):
// the time picker's control, here an hour (0-23) and a minute picker side by side.
package com.mohamadamin.persianmaterialdatetimepicker.time;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A row of two number pickers here, where the library draws a clock face.
 */
public class RadialPickerLayout extends LinearLayout {

    private final NumberPicker hours, minutes;

    public RadialPickerLayout(Context context, int hourOfDay, int minute) {
        super(context);
        hours = picker(23, hourOfDay);
        minutes = picker(59, minute);
    }

    private NumberPicker picker(int max, int value) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMaxValue(max);
        p.setValue(value);
        p.setFormatter(v -> String.format("%02d", v));
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    public int getHours() {
        return hours.getValue();
    }

    public int getMinutes() {
        return minutes.getValue();
    }
}
