/*
 * Adapter that shows a list of Users in a RecyclerView, one row per entry, with a picture, a
 * display name and an optional email. The list passed in is stored as given and read on every bind
 * and click, so later changes to it are seen here. Taps on the row or the check box update the
 * user's selected flag. They also report that user to ContactPickerPresenter as added or removed.
 */
package com.dordalia.app.adapters.assign_to_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pkmmte.view.CircularImageView;
import com.squareup.picasso.Picasso;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.dialog.contact_picker.ContactPickerPresenter;
import com.dordalia.app.libraries.UI.UserImagePlaceholder;
import com.dordalia.app.models.realm_objects.global.Users;

import java.util.ArrayList;

public class AssignToAdapter extends RecyclerView.Adapter<AssignToAdapter.ContactViewHolder> {

    static String TAG = "AssignToAdapter";
    private Context mContext;
    /**
     * Public and nullable; getItemCount treats null as an empty list.
     */
    public ArrayList<Users> data = null;
    /**
     * Resolved once when the adapter is created, so a later direction change does not alter the
     * rows this adapter inflates.
     */
    private int layoutResourceId = MainActivity.isRTL() ? R.layout.adapter_assign_to_rtl : R.layout.adapter_assign_to_ltr;
    private ContactPickerPresenter presenter;

    public AssignToAdapter(Context mContext, ContactPickerPresenter presenter, ArrayList<Users> data) {
        this.mContext = mContext;
        this.data = data;
        this.presenter = presenter;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
        ContactViewHolder holder = new ContactViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        Users contact = data.get(position);
        // The placeholder is set first so a recycled row never shows the previous contact's
        // picture while the remote image loads.
        // Cancels any pending load still targeting this reused view, so it cannot overwrite
        // the new image.
        Picasso.with(mContext).cancelRequest(holder.user_image);
        holder.user_image.setImageDrawable(UserImagePlaceholder.Generate(contact.getPlaceholderText()));
        // The remote image loads only when the user has an images object and its medium URL is not
        // the default one; otherwise the generated placeholder stays.
        if(contact.getImages()!=null && ! UserImagePlaceholder.isDefaultImage(contact.getImages().getMedium())){
            Picasso.with(mContext).load(contact.getImages().getMedium())
                .placeholder(UserImagePlaceholder.Generate(contact.getPlaceholderText())).into(holder.user_image);
        }
        // The name comes from getPlaceholderText, the same text the placeholder drawable is built
        // from.
        holder.username.setText(contact.getPlaceholderText());


        // Visibility is set in both branches because recycled rows keep the previous contact's
        // state.
        if(contact.getEmail() == null) {
            holder.email.setVisibility(View.GONE);
        } else {
            holder.email.setVisibility(View.VISIBLE);
            holder.email.setText(contact.getEmail());
        }


        // Every bound row is made non-clickable and its check box is hidden, so rows of this
        // adapter show no selection control.
        holder.contact_cv.setClickable(false);
        holder.selected.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.user_image)
        CircularImageView user_image;
        @BindView(R.id.username)
        TextView username;
        @BindView(R.id.email)
        TextView email;
        @BindView(R.id.selected)
        CheckBox selected;
        @BindView(R.id.contact_cv)
        RelativeLayout contact_cv;

        public ContactViewHolder(View v) {
            super(v);
            // Binding must come before the listeners below, since contact_cv and selected are null
            // until then.
            ButterKnife.bind(this, v);
            contact_cv.setOnClickListener(this);
            selected.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both cases end with the model's selected flag equal to the check box state and the
            // presenter told to add or remove that user. The row case toggles the box first: a tap
            // on an unchecked row checks it and calls setSelectedContact.
            switch (v.getId()) {
                case R.id.selected: {
                    // By the time onClick runs, a tapped check box has already toggled itself, so
                    // isChecked returns the new state.
                    data.get(getAdapterPosition()).setSelected(selected.isChecked());

                    if (data.get(getAdapterPosition()).getSelected()) {
                        presenter.setSelectedContact(data.get(getAdapterPosition()));
                    } else {
                        presenter.removeSelectedContact(data.get(getAdapterPosition()));
                    }
                    break;
                }
                case R.id.contact_cv:{
                    selected.toggle();
                    data.get(getAdapterPosition()).setSelected(selected.isChecked());

                    if (data.get(getAdapterPosition()).getSelected()) {
                        presenter.setSelectedContact(data.get(getAdapterPosition()));
                    } else {
                        presenter.removeSelectedContact(data.get(getAdapterPosition()));
                    }
                }
            }
        }
    }


}
