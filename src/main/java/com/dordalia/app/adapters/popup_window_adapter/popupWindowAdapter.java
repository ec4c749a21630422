/*
 * Fills a list with plain strings: a row is inflated from simple_list_item_textview only when no
 * recycled view is passed in, and the item text is put into that row's title TextView.
 */
package com.dordalia.app.adapters.popup_window_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dordalia.app.R;

import java.util.ArrayList;

public class popupWindowAdapter extends ArrayAdapter<String> {

    public popupWindowAdapter(Context context, ArrayList<String> users) {
        super(context, 0, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row to it. A recycled convertView skips this inflation and only
            // gets new text.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.simple_list_item_textview, parent, false);
        }
       TextView title_text = (TextView) convertView.findViewById(R.id.title);
        title_text.setText(item);
        return convertView;
    }

}
