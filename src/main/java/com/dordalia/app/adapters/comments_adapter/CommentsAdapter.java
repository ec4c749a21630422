/*
 * Renders a task's comments as chat-style rows in a RecyclerView, putting the signed-in user's own
 * comments on the right and everyone else's on the left. The constructor keeps the session and
 * stores the list's hashCode in the public hashcode field. onBindViewHolder compares the session
 * user id with each comment's user id to pick the side, then fills in the name, avatar, attachment
 * label, message and date. Each avatar is first set to a text placeholder, which Picasso then
 * replaces with the medium image when the comment has a user.
 */
package com.dordalia.app.adapters.comments_adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.dordalia.app.dialog.show_task.ShowTaskPresenter;
import com.dordalia.app.libraries.UI.UserImagePlaceholder;
import com.dordalia.app.libraries.datetime.DateTime;
import com.dordalia.app.libraries.datetime.DateTimeHelper;
import com.dordalia.app.models.realm_objects.comments.Comment;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ContactViewHolder> {
    static String TAG = "CommentsAdapter";
    public List<Comment> data = null;
    private Context mContext;
    private int layoutResourceId = R.layout.adapter_comments;
    private Session session;
    /**
     * Set from data.hashCode() only in the constructor, so it reflects the list's contents at that
     * moment and is not refreshed here.
     */
    public int hashcode = 0;
    private ShowTaskPresenter presenter;

    public CommentsAdapter(Context mContext, ShowTaskPresenter presenter, List<Comment> data) {
        this.mContext = mContext;
        this.data = data;
        this.hashcode = data.hashCode();
        this.presenter = presenter;
        session = SessionHelper.getInstance(mContext);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResourceId, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {

        Comment comment = data.get(position);

        Boolean is_own_comment;

        // Calling equals on the session id gives false for a null comment user id, so such a
        // comment is placed on the left.
        if (session.getUser_id().equals(comment.getUser_id())) {
            is_own_comment = true;
        } else {
            is_own_comment = false;
        }

        // Starts as a placeholder built from the delete string, for comments whose user is
        // missing; it is replaced below when a user is present.
        TextDrawable userImage = UserImagePlaceholder.Generate(mContext.getResources().getString(R.string.delete));

        if (comment.getUser_converted() != null) {
            holder.username.setText(comment.getUser_converted().getUsername());
        } else {
            holder.username.setText(R.string.delete);
        }

        if (comment.getUser_converted() != null) {
            userImage = UserImagePlaceholder.Generate(comment.getUser_converted().getPlaceholderText());
        }

        // Each view that differs by side is set in both branches, so a holder recycled from the
        // other side is fully reset.
        if (is_own_comment) {
            holder.username.setGravity(Gravity.RIGHT);

            holder.user_image_left.setVisibility(View.GONE);
            holder.user_image_right.setVisibility(View.VISIBLE);
            holder.left_arrow.setVisibility(View.GONE);
            holder.right_arrow.setVisibility(View.VISIBLE);
            holder.user_image_right.setImageDrawable(userImage);

            if (comment.getUser_converted() != null) {
                // Picasso swaps in the medium image once it loads; until then the placeholder set
                // just above stays visible.
                Picasso.with(mContext).load(comment.getUser_converted().getImages().getMedium()).into(holder.user_image_right);
            }
        } else {
            holder.username.setGravity(Gravity.LEFT);

            holder.user_image_left.setVisibility(View.VISIBLE);
            holder.user_image_right.setVisibility(View.GONE);
            holder.left_arrow.setVisibility(View.VISIBLE);
            holder.right_arrow.setVisibility(View.GONE);
            holder.user_image_left.setImageDrawable(userImage);

            if (comment.getUser_converted() != null) {
                Picasso.with(mContext).load(comment.getUser_converted().getImages().getMedium()).into(holder.user_image_left);
            }
        }

        if (comment.getAttachment() != null) {
            holder.attachment_parent.setVisibility(View.VISIBLE);
            holder.attachment_name.setText(comment.getAttachment().getName());
        } else {
            holder.attachment_parent.setVisibility(View.GONE);
        }

        // A temporary comment has its whole row container dimmed to 60% opacity.
        if (comment.getTemp()) {
            holder.main.setAlpha((float) 0.6);
        } else {
            holder.main.setAlpha((float) 1);
        }

        if (comment.getConverted_message() != null) {
            // Escape the message, then restore only the plain link tags
            String html = TextUtils.htmlEncode(comment.getConverted_message()).replace("&lt;a href=&#39;#&#39;&gt;", "<a href='#'>").replace("&lt;/a&gt;", "</a>");
            holder.content.setText(Html.fromHtml(html));
        } else {
            holder.content.setText("");
        }

        // Date
        if (comment.getCreated_at() > 0) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(DateTimeHelper.getInstanse(mContext).Generate(comment.getCreated_at() * 1000L, DateTime.DATETIME, false));
        } else {
            holder.date.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (data == null) ? 0 : data.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.user_image_left)
        CircularImageView user_image_left;
        @BindView(R.id.user_image_right)
        CircularImageView user_image_right;
        @BindView(R.id.right_arrow)
        CardView right_arrow;
        @BindView(R.id.left_arrow)
        CardView left_arrow;
        @BindView(R.id.main_comment)
        CardView main_comment;
        @BindView(R.id.username)
        TextView username;
        @BindView(R.id.attachment_parent)
        LinearLayout attachment_parent;
        @BindView(R.id.attachment_name)
        TextView attachment_name;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.main)
        LinearLayout main;


        /**
         * The holder only binds its views; all per-comment state is applied in onBindViewHolder.
         */
        public ContactViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }

        @Override
        public void onClick(View v) {
        }
    }
}
