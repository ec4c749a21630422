/*
 * Shows a list of notifications in a RecyclerView and acts on taps. onBindViewHolder fills each
 * row from the Realm list: avatar, date, digest, HTML message, a dimmer card for seen items and a
 * spinner for rows whose id sits in RequestQ. Taps go through ViewHolder.onClick, which opens a
 * password-change dialog for unseen SRP notices, sends an encrypted project key for unseen key
 * requests, ignores seen ones of those two kinds, and otherwise opens the project or the task.
 * refresh swaps the list and redraws every row.
 */
package com.dordalia.app.adapters.notifications_adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.pkmmte.view.CircularImageView;
import com.squareup.picasso.Picasso;
import com.dordalia.app.R;
import com.dordalia.app.activities.login.LoginActivity;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.dialog.change_password.ChangePasswordDialog;
import com.dordalia.app.dialog.show_task.ShowTaskDialog;
import com.dordalia.app.fragments.notification.NotificationPresenter;
import com.dordalia.app.fragments.project_show.ProjectShowFragment;
import com.dordalia.app.libraries.UI.UserImagePlaceholder;
import com.dordalia.app.libraries.datetime.DateTime;
import com.dordalia.app.libraries.datetime.DateTimeHelper;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponse;
import com.dordalia.app.models.realm_objects.notification.NotificationDataList;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.realm.RealmList;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Backing list, replaced wholesale by refresh; every position used by binding and clicks
     * indexes into it.
     */
    RealmList<NotificationDataList> data;
    Context context;
    NotificationPresenter presenter;
    /**
     * Supplies the app key sent with key-creation requests.
     */
    Session session;
    private String TYPE_NEW_COMMENT = "task_new_comment";
    private String TYPE_PROJECT_USER_ADDED = "project_user_added";
    /**
     * Ids of notifications whose key-creation request is still in flight; a row whose id is here
     * is drawn with the spinner instead of its content, even after it is rebound.
     */
    ArrayList<String> RequestQ = new ArrayList<>();

    public NotificationAdapter(Context context, RealmList<NotificationDataList> data, NotificationPresenter presenter) {
        this.data = data;
        this.context = context;
        this.presenter = presenter;
        this.session = SessionHelper.getInstance(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The row layout follows the app's text direction and is picked at inflation, so a holder
        // keeps that layout when it is recycled.
        if (MainActivity.isRTL()) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_notification_rtl, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_notification_ltr, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final NotificationDataList each_notification = data.get(position);
        // Rows without a converted user skip the avatar step.
        if (data.get(position).getConvertedUser() != null) {
            TextDrawable placeHolderImage = UserImagePlaceholder.Generate(data.get(position).getConvertedUser().getUsername());
            // A large image path containing /users-0/ gets the generated placeholder directly; any
            // other user has the medium image loaded by Picasso, with the same placeholder shown
            // while loading and on error.
            if (!data.get(position).getConvertedUser().getImages().getLarge().contains("/users-0/")) {
                Picasso.with(context).load(data.get(position).getConvertedUser().getImages().getMedium())
                        .placeholder(placeHolderImage)
                        .error(placeHolderImage)
                        .into(holder.userImage);
            } else {
                holder.userImage.setImageDrawable(placeHolderImage);
            }
        }

        // INVISIBLE rather than GONE keeps the row's size while the spinner shows.
        if(RequestQ.indexOf(each_notification.getId()) >= 0){
            holder.loading.setVisibility(View.VISIBLE);
            holder.notification_ll.setVisibility(View.INVISIBLE);
        }else{
            holder.loading.setVisibility(View.GONE);
            holder.notification_ll.setVisibility(View.VISIBLE);
        }
        // Seen notifications are drawn at 0.8 opacity, unseen ones fully opaque.
        if (data.get(position).getSeen())
            holder.mainBackground.setAlpha(0.8f);
        else
            holder.mainBackground.setAlpha(1f);

        // The digest line is shown only for a non-null, non-empty digest and hidden otherwise.
        if (data.get(position).getContent().getDigest() != null
                && !data.get(position).getContent().getDigest().isEmpty()) {
            holder.notificationDigest.setVisibility(View.VISIBLE);
            holder.notificationDigest.setText(data.get(position).getContent().getDigest());
        } else {
            holder.notificationDigest.setVisibility(View.GONE);
        }

        if (data.get(position).getType() != null &&
                data.get(position).getType().equals(TYPE_PROJECT_USER_ADDED)) {
            holder.notification_ll.setClickable(false);
        }

        // created_at is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, so
        // 1500000000 becomes 1500000000000 without int overflow.
        holder.notificationDate.setText(DateTimeHelper.getInstanse(context).Generate(
                each_notification.getCreated_at() * 1000L, DateTime.DATETIME,
                false));

        // The message is HTML, so its markup renders as styled text.
        holder.notificationText.setText(
                Html.fromHtml(data.get(position).getCompleteMessage()));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the list and redraws all rows; RequestQ is kept, so pending rows still show their
     * spinner.
     */
    public void refresh(RealmList<NotificationDataList> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so clicks can read the adapter's data, context, presenter, session
     * and RequestQ.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.notification_text)
        TextView notificationText;
        @BindView(R.id.notification_date)
        TextView notificationDate;
        @BindView(R.id.notification_digest)
        TextView notificationDigest;

        @BindView(R.id.notification_user_image)
        CircularImageView userImage;
        @BindView(R.id.notification_bg)
        CardView mainBackground;
        @BindView(R.id.notification_ll)
        View notification_ll;
        @BindView(R.id.loading)
        ProgressBar loading;

        /**
         * Reference to this holder, captured by the request callbacks so they can restore the row
         * once the request ends.
         */
        private ViewHolder _self;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields above from itemView, so they are usable
            // only after this call.
            ButterKnife.bind(this, itemView);
            _self = this;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The view's tag holds the time of the last accepted click. With a tag of 5000 ms, a
            // click at 5600 ms is dropped (600 < 1000) without touching the tag, while a click at
            // 6200 ms passes and stores 6200.
            if(view.getTag() != null && SystemClock.elapsedRealtime() - (long) view.getTag() < 1000){
                // too early
                return;
            }else {
                view.setTag(SystemClock.elapsedRealtime());
                // The position is read at click time, so it matches the list as it is currently
                // laid out.
                final NotificationDataList each_notification = data.get(getAdapterPosition());
                // Only an unseen SRP notice opens the change-password dialog, flagged with
                // SRP_MIGRATION; if showing it fails, the error is printed and the tap does
                // nothing else.
                if(NotificationDataList.TYPE_SRP.equals(each_notification.getType()) && !each_notification.getSeen() == true){
                    try {
                        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(ChangePasswordDialog.SRP_MIGRATION, true);
                        ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog();
                        changePasswordDialog.setArguments(bundle);
                        changePasswordDialog.show(fm, LoginActivity.TAG);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }else if(NotificationDataList.TYPE_REQUEST_ENC_KEY.equals(each_notification.getType())
                        && !each_notification.getSeen() == true){

                    // encValue stays null unless RSA.encrypt succeeds on the sender's public key
                    // and the project key.
                    String encValue = null;
                    try {
                        encValue = RSA.encrypt(each_notification.getBy_meta_data().getPublic_key(),
                                each_notification.getBy_meta_data().getProject_key());
                    } catch (Exception e) {
                        // the request is still sent, without a key
                    } finally {
                        // The spinner and the queue entry are set before the request is enqueued,
                        // so a rebind during the request still shows the row as pending.
                        _self.loading.setVisibility(View.VISIBLE);
                        _self.notification_ll.setVisibility(View.INVISIBLE);
                        RequestQ.add(each_notification.getId());
                        // Sends the project id, the requesting user from getBy and the encrypted
                        // key under the session's app key; the response body is not read.
                        RetrofitBuilder.getInstance(DefaultResponse.class, context)
                                .createEncryptionKey(session.getApp_key(), each_notification.getProject_id(),
                                        each_notification.getBy(), encValue)
                                .enqueue(new Callback<DefaultResponse>() {
                                    @Override
                                    public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                                        // Success and failure clear the pending state the same
                                        // way, so the row returns to its content however the
                                        // request ends.
                                        RequestQ.remove(each_notification.getId());
                                        _self.loading.setVisibility(View.GONE);
                                        _self.notification_ll.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onFailure(Call<DefaultResponse> call, Throwable t) {
                                        RequestQ.remove(each_notification.getId());
                                        _self.loading.setVisibility(View.GONE);
                                        _self.notification_ll.setVisibility(View.VISIBLE);
                                    }
                                });
                    }

                }else if((NotificationDataList.TYPE_SRP.equals(each_notification.getType()) ||
                                NotificationDataList.TYPE_REQUEST_ENC_KEY.equals(each_notification.getType()))
                        ) return;
                else {

                    // A notification without a task id opens its project inside the main activity
                    // with an empty title, then closes the right drawer.
                    if (each_notification.getTask_id() == null) {
                        String project_id = each_notification.getProject_id();
                        ProjectShowFragment fragment = new ProjectShowFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(ProjectShowFragment.ID_KEY, project_id);
                        bundle.putString(ProjectShowFragment.TITLE_KEY, "");
                        fragment.setArguments(bundle);

                        MainActivity.setChildFragmentIn(fragment, "");
                        MainActivity.activity.getRightDrawer().closeDrawers();
                    } else {
                        // Otherwise the task opens in a dialog, marked as coming from a
                        // notification and given the membership key the presenter holds for the
                        // project.
                        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                        ShowTaskDialog showTaskDialog = ShowTaskDialog.newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putString(ShowTaskDialog.PROJECT_ID, each_notification.getProject_id());
                        bundle.putString(ShowTaskDialog.TASK_ID, each_notification.getTask_id());
                        bundle.putBoolean(ShowTaskDialog.FROM_NOTIFICATION, true);
                        bundle.putString(ShowTaskDialog.MEMBERSHIP_KEY, presenter.getMembershipKeyForProject(each_notification.getProject_id()));
                        showTaskDialog.setArguments(bundle);
                        showTaskDialog.show(fm, "sad");
                    }
                }
            }
        }
    }

}
