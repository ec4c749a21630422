/*
 * Builds a light-themed MaterialDialog builder whose custom view is a FlowLayout of clickable
 * rows, one per color label, each showing a tinted circular swatch and the label's name. A "no
 * color" entry is inserted at position 0 of the given list, so row indexes line up with the
 * color_labels integer array and with the color_label_N resources chosen on click. A tap reports
 * the row index and its color resource to the optional callback; the caller adds buttons and shows
 * the dialog.
 */
package com.dordalia.app.libraries.UI.color_picker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.pkmmte.view.CircularImageView;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ColorPicker {
    /**
     * Receives the tapped row's index, where 0 is the inserted no-color entry, and the color
     * resource picked for it.
     */
    public interface IColorPicker {
        public abstract void onColorLabelSelected(int label_id, int color_resource_id);
    }

    /**
     * Inserts into color_labels_name at index 0, so the list must be modifiable and the caller
     * sees the extra entry; reusing the same list for a second call inserts it again.
     */
    public static MaterialDialog.Builder getInstanse(Context _context, int _title_res_id, List<String> color_labels_name, final IColorPicker call_back) {
        FlowLayout color_layout = new FlowLayout(_context);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.MATCH_PARENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);
        color_layout.setWeightDefault(1f);
        color_layout.setLayoutParams(params);
        color_layout.setOrientation(FlowLayout.HORIZONTAL);
        color_labels_name.add(0, _context.getResources().getString(R.string.no_color_label));

        // Indexed by row position below, so the array needs at least as many entries as the list
        // holds after the insertion, or tinting a swatch throws.
        final int[] color_codes = _context.getResources().getIntArray(R.array.color_labels);

        for (int index = 0; index < color_labels_name.size(); index++) {
            LinearLayout view = new LinearLayout(_context);
            view.setBackgroundResource(R.drawable.ripple_effect_white_line);
            // The row index kept as the tag lets the click handler recover which row was tapped.
            view.setTag(index);
            view.setPadding((int) _context.getResources().getDimension(R.dimen._10dp), (int) _context.getResources().getDimension(R.dimen._10dp), (int) _context.getResources().getDimension(R.dimen._10dp), (int) _context.getResources().getDimension(R.dimen._10dp));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String index = v.getTag().toString();
                    int color_res = Integer.parseInt(index);
                    // Indexes 1 to 6 map to color_label_1 to color_label_6, and anything else,
                    // including 0 and 7 or more, falls back to color_label_0; e.g. tapping the row
                    // tagged 2 reports label_id 2 with R.color.color_label_2.
                    switch (color_res) {
                        case 1: {
                            color_res = R.color.color_label_1;
                            break;
                        }
                        case 2: {
                            color_res = R.color.color_label_2;
                            break;
                        }
                        case 3: {
                            color_res = R.color.color_label_3;
                            break;
                        }
                        case 4: {
                            color_res = R.color.color_label_4;
                            break;
                        }
                        case 5: {
                            color_res = R.color.color_label_5;
                            break;
                        }
                        case 6: {
                            color_res = R.color.color_label_6;
                            break;
                        }
                        default: {
                            color_res = R.color.color_label_0;
                        }
                    }
                    // With a null callback a tap has no effect.
                    if (call_back != null) {
                        call_back.onColorLabelSelected(Integer.parseInt(index), color_res);
                    }
                }
            });
            view.setOrientation(FlowLayout.HORIZONTAL);
            FlowLayout.LayoutParams params2 = new FlowLayout.LayoutParams(
                    FlowLayout.LayoutParams.MATCH_PARENT,
                    FlowLayout.LayoutParams.WRAP_CONTENT);
            params2.setWeight(1f);
            view.setLayoutParams(params2);


            TextView text = new TextView(_context);
            text.setPadding((int) _context.getResources().getDimension(R.dimen._20dp), (int) _context.getResources().getDimension(R.dimen._10dp), (int) _context.getResources().getDimension(R.dimen._20dp), 0);
            text.setText(color_labels_name.get(index));
            text.setTextColor(_context.getResources().getColor(R.color.text_color_black_light));


            CircularImageView color = new CircularImageView(_context);
            color.setLayoutParams(new FlowLayout.LayoutParams((int) _context.getResources().getDimension(R.dimen._40dp), (int) _context.getResources().getDimension(R.dimen._40dp)));
            Drawable icon_background = _context.getResources().getDrawable(R.drawable.case_color);
            // SRC_ATOP tints the case_color shape with this label's color code.
            icon_background.setColorFilter(color_codes[index], PorterDuff.Mode.SRC_ATOP);
            color.setBackgroundDrawable(icon_background);

            view.addView(color);
            view.addView(text);
            color_layout.addView(view);

        }

        MaterialDialog.Builder dialog = new MaterialDialog.Builder(_context)
                .title(_title_res_id);
        MainActivity.isRTL();
        dialog.titleGravity(GravityEnum.END);
        // The second customView argument wraps the flow layout in a scroll view, so a long list of
        // labels can scroll.
        dialog.theme(Theme.LIGHT)
                .customView(color_layout, true);
        return dialog;
    }
}
