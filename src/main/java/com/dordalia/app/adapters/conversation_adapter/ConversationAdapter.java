/*
 * Lists conversation messages from a live Realm collection as chat bubbles. The session user's own
 * messages get the right-side avatar and arrow, and everyone else's get the left-side ones. The
 * RealmRecyclerViewAdapter base keeps the list in step with Realm because auto-update is turned
 * on, and onBindViewHolder reads each row through getData(). Each bind compares the message's user
 * with the previous row's to see whether it continues the same sender's run; if so, the avatar
 * slot is kept but left empty and the bubble arrow is dropped. Avatars start as a text
 * placeholder, and Picasso then loads the sender's medium image over it.
 */
package com.dordalia.app.adapters.conversation_adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.pkmmte.view.CircularImageView;
import com.squareup.picasso.Picasso;
import com.dordalia.app.R;
import com.dordalia.app.fragments.conversation.IConversation;
import com.dordalia.app.libraries.UI.UserImagePlaceholder;
import com.dordalia.app.models.realm_objects.conversation.ConversationMessage;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class ConversationAdapter extends RealmRecyclerViewAdapter<ConversationMessage , ConversationAdapter.ViewHolder >{
    /**
     * Holds the same collection passed to the base; getItemCount reads this field, while binding
     * reads getData().
     */
    OrderedRealmCollection<ConversationMessage> data = null;
    Activity activity;
    Session session;
    IConversation.IView view;

    /**
     * Constructor
     * @param context
     * @param items
     * @param view
     */
    public ConversationAdapter(Activity context , OrderedRealmCollection<ConversationMessage> items, IConversation.IView view){
        // The true flag asks the base adapter to refresh the list on Realm changes, so new rows
        // appear without manual notify calls.
        super(context, items, true);
        this.data = items;
        this.activity = context;
        this.session = SessionHelper.getInstance(context);
        this.view = view;
    }

    @Override
    public ConversationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // inflater comes from the RealmRecyclerViewAdapter base, built from the Activity passed to
        // the constructor.
        View view = inflater.inflate(R.layout.item_conversation, viewGroup , false);
        return new ConversationAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ConversationAdapter.ViewHolder holder, final int position) {
        ConversationMessage current = getData().get(position);
        // Compared against the session user id; a message whose user equals it is shown on the
        // right.
        Boolean isMine = session.getUser_id().equals(current.getUser());
        // True when the row above came from the same user. For example, users A, A, B at positions
        // 0, 1, 2 give false, true, false, so only the first A row shows its avatar and arrow.
        // Position 0 is always false because there is no row above it.
        Boolean isSended = (position == 0) ? false : getData().get(position).getUser().equals(getData().get(position -1).getUser());
        //Generate image
        TextDrawable placeholder = UserImagePlaceholder.Generate(activity.getResources().getString(R.string.delete));
        //Username
        if(current.getConverted_user() != null) {
            // With no converted user, both this label and the fallback avatar use the
            // R.string.delete text; otherwise the avatar placeholder is rebuilt from that user's
            // placeholder text.
            holder.username.setText(current.getConverted_user().getUsername());
        }else{
            holder.username.setText(R.string.delete);
        }

         //User image placeholder
        if(current.getConverted_user() != null) {
            placeholder = UserImagePlaceholder.Generate(current.getConverted_user().getPlaceholderText());
        }

        if(isMine){
            //Message is mine
            //Set gravity
            holder.username.setGravity(Gravity.RIGHT);
            //Hide user image left
            holder.user_image_left.setVisibility(View.GONE);
            //Hide user image if this user already sent messages
            if(isSended) {
                // INVISIBLE keeps the avatar's width, so follow-up bubbles from one sender stay
                // aligned under the first one; GONE would shift them sideways.
                holder.user_image_right.setVisibility(View.INVISIBLE);
            }else{
                //Show user image again
                holder.user_image_right.setVisibility(View.VISIBLE);
            }

            //Hide left arrow
            holder.left_arrow.setVisibility(View.GONE);
            //Right arrow
            if(isSended){
                //hide right arrow if this user already sent messages
                holder.right_arrow.setVisibility(View.GONE);
            }else{
                //Show right arrow again
                holder.right_arrow.setVisibility(View.VISIBLE);
            }
            //Default user image
            holder.user_image_right.setImageDrawable(placeholder);
            // The placeholder is set first so a recycled holder does not show the previous
            // sender's picture while Picasso loads; with no converted user, the placeholder stays.
            if(current.getConverted_user() != null) {
                Picasso.with(activity).load(current.getConverted_user().getImages().getMedium())
                        .into(holder.user_image_right);
            }
        }else{
            //Set gravity
            holder.username.setGravity(Gravity.LEFT);
            //Message is not mine
            //Hide user image left if this user already sent messages
            if(isSended) {
                // Mirrors the right-hand case: the left avatar is kept as empty space for
                // follow-up messages from the same sender.
                holder.user_image_left.setVisibility(View.INVISIBLE);
            }else{
                //Show user image again
                holder.user_image_left.setVisibility(View.VISIBLE);
            }
            //Hide right image
            holder.user_image_right.setVisibility(View.GONE);
            //Left arrow
            if(isSended){
                //hide left arrow if this user already sent messages
                holder.left_arrow.setVisibility(View.GONE);
            }else{
                //Show left arrow again
                holder.left_arrow.setVisibility(View.VISIBLE);
            }
            //Hide right arrow
            holder.right_arrow.setVisibility(View.GONE);

            //Default user image
            holder.user_image_left.setImageDrawable(placeholder);
            if(current.getConverted_user() != null) {
                Picasso.with(activity).load(current.getConverted_user().getImages().getMedium())
                        .into(holder.user_image_left);
            }
        }

        //Message
        holder.content.setText(current.getText());
    }

    @Override
    public int getItemCount() {
        // A null collection counts as zero rows.
        return (data != null ? data.size() : 0);
    }


    /****************************************
     *              Vievholder              *
     ****************************************/


    public class ViewHolder extends RecyclerView.ViewHolder {
        //View binders
        @BindView (R.id.user_image_left)                     CircularImageView user_image_left;
        @BindView (R.id.user_image_right)                    CircularImageView user_image_right;
        @BindView (R.id.right_arrow)                         CardView          right_arrow;
        @BindView (R.id.left_arrow)                          CardView          left_arrow;
        @BindView (R.id.main_comment)                        CardView          main_comment;
        @BindView (R.id.username)                            TextView          username;
        @BindView (R.id.attachment_parent)                   LinearLayout      attachment_parent;
        @BindView (R.id.attachment_name)                     TextView          attachment_name;
        @BindView (R.id.date)                                TextView          date;
        @BindView (R.id.content)                             TextView          content;
        @BindView (R.id.main)                                LinearLayout      main;

        public ViewHolder(View view){
            super(view);
            //ButterKnife
            ButterKnife.bind(this,view);
        }
    }
}
