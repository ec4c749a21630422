/*
 * Shows a list of strings in a RecyclerView and hides each row whose text does not contain the
 * filter string. Taps on a row are reported through a single-selection callback. Each constructor
 * sets one of two callbacks: the IStringAdapter one enables tap reporting, while the
 * IMultiStringAdapter one only decides here whether the checkbox stays visible. setFilter stores
 * the text and rebinds every row.
 */
package com.dordalia.app.adapters.string_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordalia.app.R;

import java.util.ArrayList;

public class StringAdapter extends RecyclerView.Adapter<StringAdapter.ContactViewHolder> {
    static String TAG = "StringAdapter";
    public ArrayList<String> data = null;
    private Context mContext;
    private int layoutResourceId = R.layout.adapter_string;
    IMultiStringAdapter cb_multi;
    IStringAdapter cb;
    String filter = "";

    public StringAdapter(Context mContext, ArrayList<String> data, IMultiStringAdapter cb) {
        this.mContext = mContext;
        this.data = data;
        this.cb_multi = cb;
    }

    public StringAdapter(Context mContext, ArrayList<String> data, IStringAdapter cb) {
        this.mContext = mContext;
        this.data = data;
        this.cb = cb;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutResourceId, viewGroup, false);
        return new ContactViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder viewHolder, int i) {

        String title = data.get(i);

        // The match ignores case and looks for a substring: with filter "Ab", title "Cabin" stays
        // visible and "Dog" is set GONE; an empty filter shows every row.
        if (!filter.equals("")) {
            if (title.toLowerCase().contains(filter.toLowerCase())) {
                viewHolder.base_cv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.base_cv.setVisibility(View.GONE);
            }
        } else {
            viewHolder.base_cv.setVisibility(View.VISIBLE);
        }

        {
            // Without a multi-selection callback, the row's checkbox is hidden.
            if (cb_multi == null) {
                viewHolder.selected.setVisibility(View.GONE);
            }
        }

        viewHolder.title_string.setText(title);

    }

    public void setFilter(String searchTword) {
        // filter must not be null, since onBindViewHolder calls equals on it.
        filter = searchTword;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return (data == null ? 0 : data.size());
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.title_string)
        TextView title_string;
        @BindView(R.id.base_cv)
        View base_cv;
        @BindView(R.id.selected)
        CheckBox selected;

        public ContactViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            base_cv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.base_cv:
                    // getAdapterPosition gives the row's current position at tap time; with no
                    // single-selection callback the tap is ignored.
                    if (cb != null)
                        cb.selected(getAdapterPosition());
                    break;

            }
        }
    }
}
