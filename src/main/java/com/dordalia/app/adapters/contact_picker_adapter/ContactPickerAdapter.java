/*
 * Shows a list of Users as contact cards, each with a checkbox, and reports picks to a
 * ContactPickerPresenter. onCreateViewHolder inflates an RTL or LTR row, and onBindViewHolder
 * copies one user's image, name, email and selected flag into the holder. ContactViewHolder's
 * clicks write the new checked state back into the shared data list, then call the presenter's add
 * or remove method. The data list is held by reference and read by position in both binding and
 * clicks, so its order must match what the RecyclerView shows. pick_one hides the checkboxes but
 * leaves card clicks working.
 */
package com.dordalia.app.adapters.contact_picker_adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class ContactPickerAdapter extends RecyclerView.Adapter<ContactPickerAdapter.ContactViewHolder> {
    static String TAG = "ContactPickerAdapter";
    private Context mContext;
    public ArrayList<Users> data=null;
    private ContactPickerPresenter presenter ;
    /**
     * The layout is chosen once, when the adapter is built, from MainActivity.isRTL(); a later
     * direction change does not alter this field.
     */
    private int layoutResourceId = MainActivity.isRTL() ? R.layout.adapter_contact_picker_rtl : R.layout.adapter_contact_picker_ltr;
    /**
     * When true, onBindViewHolder hides every checkbox; tapping the card still toggles the hidden
     * box and updates the selection.
     */
    public Boolean pick_one=false;


    /**
     * Constructor
     * @param context
     * @param presenter
     * @param contacts
     */
    public ContactPickerAdapter(Context context, ContactPickerPresenter presenter, ArrayList<Users> contacts){
        this.mContext=context;
        this.data=contacts;
        this.presenter=presenter;
    }


    @Override
    public ContactPickerAdapter.ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);

        return new ContactViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder( ContactPickerAdapter.ContactViewHolder holder, int position) {
        //Get current item
        Users current = data.get(position);
         // Create a default Image
        holder.user_image.setImageDrawable(UserImagePlaceholder.Generate((current.getPlaceholderText())));
        //Cancel any pending load
        Picasso.with(mContext).cancelRequest(holder.user_image);
        //Check if not default user image
        if(current.getImages()!=null && !UserImagePlaceholder.isDefaultImage(current.getImages().getMedium())) {
            //Load the user image
            // Rows with null images skip the fetch and keep the placeholder. The cancel above
            // stops a request started for this holder's previous contact from landing on the new
            // one.
            Picasso.with(mContext).load(current.getImages().getMedium()).
                    placeholder(UserImagePlaceholder.Generate((current.getPlaceholderText()))).into(holder.user_image);
        }



        //Set data to the views
        //Username
        holder.username.setText(current.getUsername()==null ? current.getName() : current.getUsername());
        //Email
        if(current.getEmail() == null) {
            holder.email.setVisibility(View.GONE);
        }else {
            // A recycled holder may still be GONE from an earlier contact without an email, so
            // visibility is restored before the text is set.
            holder.email.setVisibility(View.VISIBLE);
            holder.email.setText(current.getEmail());
        }
        //Set check box
        holder.selected.setChecked(current.getSelected());
        //Set visibility
        if(!pick_one){
            holder.selected.setVisibility(View.VISIBLE);
        }else{
            holder.selected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing on
        // size().
        return (data==null) ? 0 : data.size();
    }

    /**
     * View Holder for a contact
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //View Binderr
        @BindView (R.id.user_image)                                           CircularImageView user_image;
        @BindView (R.id.username)                                             TextView          username;
        @BindView (R.id.email)                                                TextView          email;
        @BindView (R.id.selected)                                             CheckBox          selected;
        @BindView (R.id.contact_cv)                                           CardView          contact_cv;


        //Constructor
        public ContactViewHolder(View view){
            super(view);
            // Binding must come before the listener calls below, since contact_cv and selected
            // stay null until ButterKnife fills them.
            ButterKnife.bind(this,view);
            //Click
            contact_cv.setOnClickListener(this);
            selected.setOnClickListener(this);
        }


        /**
         * Click Listener
         * @param v
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.contact_cv:
                    // A card tap flips the checkbox by hand, and the model and presenter then
                    // follow the box's new state; a box that was checked therefore leads to
                    // removeSelectedContact.
                    selected.toggle();
                    // getAdapterPosition is read on each call, so it gives the row's current
                    // position even if items moved after this holder was bound.
                    data.get(getAdapterPosition()).setSelected(selected.isChecked());
                    if(data.get(getAdapterPosition()).getSelected()) {
                        presenter.setSelectedContact(data.get(getAdapterPosition()));
                    }else{
                        presenter.removeSelectedContact(data.get(getAdapterPosition()));
                    }
                    break;
                case R.id.selected:
                    // A direct tap on the CheckBox has already flipped its checked state before
                    // this listener runs, so no toggle is needed here; the same model and
                    // presenter sync as in the card case follows.
                    data.get(getAdapterPosition()).setSelected(selected.isChecked());
                    if(data.get(getAdapterPosition()).getSelected()) {
                        presenter.setSelectedContact(data.get(getAdapterPosition()));
                    }else{
                        presenter.removeSelectedContact(data.get(getAdapterPosition()));
                    }
                    break;
            }
        }

    }
    
}
