/*
 * Binds a list of ProjectlistDataEach records to RecyclerView cards showing a title, up to five
 * member avatars, a count of remaining members, and pending, locked and encryption indicators.
 * Each constructor stores the list and exactly one of four presenters; whichever presenter is
 * non-null decides where a card tap goes. ContactViewHolder inflates the RTL or LTR layout fixed
 * at construction and handles clicks on the card and the accept and reject buttons. It learns the
 * result of accept or reject through IProjectlistAdapter.projectStatusChanged.
 */
package com.dordalia.app.adapters.projectlist_adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pkmmte.view.CircularImageView;
import com.squareup.picasso.Picasso;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.search_projectlist.SearchProjectlistPresenter;
import com.dordalia.app.fragments.close_projectlist.CloseProjectlistPresenter;
import com.dordalia.app.fragments.projectlist.ProjectlistPresenter;
import com.dordalia.app.fragments.projectlist_chat.ProjectlistChatPresenter;
import com.dordalia.app.libraries.UI.UserImagePlaceholder;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;

import io.realm.RealmList;

import java.util.List;

public class ProjectlistAdapter extends RecyclerView.Adapter<ProjectlistAdapter.ContactViewHolder> {
    static String TAG = "ProjectlistAdapter";
    /**
     * Backing list, read by position both when binding and when handling clicks. A null list is
     * allowed and counts as zero items.
     */
    public List<ProjectlistDataEach> data = null;
    private Context mContext;
    /**
     * Row layout inflated for every holder, fixed when the adapter is constructed.
     */
    private int layoutResourceId;
    /**
     * A given constructor sets only one of the four presenter fields and leaves the rest null.
     * onClick tests them in the order presenter, close_presenter, search_presenter,
     * chat_presenter.
     */
    private ProjectlistPresenter presenter;
    private CloseProjectlistPresenter close_presenter;
    public SearchProjectlistPresenter search_presenter;
    ProjectlistChatPresenter chat_presenter;

    public ProjectlistAdapter(Context mContext, ProjectlistPresenter presenter, RealmList<ProjectlistDataEach> list) {
        // Uses the mirrored row layout when MainActivity.isRTL() is true.
        this.layoutResourceId = MainActivity.isRTL() ? R.layout.adapter_projectlist_rtl : R.layout.adapter_projectlist_ltr;
        this.mContext = mContext;
        this.data = list;
        this.presenter = presenter;
    }

    public ProjectlistAdapter(Context mContext, SearchProjectlistPresenter search_presenter, RealmList<ProjectlistDataEach> list) {
        this.layoutResourceId = MainActivity.isRTL() ? R.layout.adapter_projectlist_rtl : R.layout.adapter_projectlist_ltr;
        this.mContext = mContext;
        this.data = list;
        this.search_presenter = search_presenter;
    }

    public ProjectlistAdapter(Context mContext, CloseProjectlistPresenter presenter, RealmList<ProjectlistDataEach> list) {
        this.layoutResourceId = MainActivity.isRTL() ? R.layout.adapter_projectlist_rtl : R.layout.adapter_projectlist_ltr;
        this.mContext = mContext;
        this.data = list;
        this.close_presenter = presenter;
    }
    public ProjectlistAdapter(Context mContext, ProjectlistChatPresenter chat_presenter, RealmList<ProjectlistDataEach> list) {
        this.mContext = mContext;
        // Unlike the other three constructors, the chat list always uses the LTR layout regardless
        // of isRTL().
        this.layoutResourceId = R.layout.adapter_projectlist_ltr;
        this.data = list;
        this.chat_presenter = chat_presenter;
    }
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
        final ContactViewHolder mContactViewHolder = new ContactViewHolder(view);
        return mContactViewHolder;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {
        final ProjectlistDataEach projectlistGetData = data.get(position);

        holder.title.setText(projectlistGetData.getTitle());

        // The optional views are reset on every bind because holders are recycled and still show
        // the state of the row they last displayed.
        holder.progress_bar.setVisibility(View.GONE);

        holder.user1.setVisibility(View.GONE);
        holder.user2.setVisibility(View.GONE);
        holder.user3.setVisibility(View.GONE);
        holder.user4.setVisibility(View.GONE);
        holder.user5.setVisibility(View.GONE);

        // A locked project that is not pending shows only its title and the lock icon. The early
        // return skips the avatar, member count, pending and encryption steps below.
        if (projectlistGetData.getLocked() && !projectlistGetData.isPendding()){
            holder.base.setVisibility(View.INVISIBLE);
            holder.is_pendding.setVisibility(View.GONE);
            holder.progress_bar.setVisibility(View.GONE);
            holder.locked.setVisibility(View.VISIBLE);
            return;
        }else{
            holder.base.setVisibility(View.VISIBLE);
            holder.is_pendding.setVisibility(View.GONE);
            holder.progress_bar.setVisibility(View.GONE);
            holder.locked.setVisibility(View.GONE);
        }

        // i counts converted users so that only the first five fill slots user1 to user5. A sixth
        // user reaches i > 4 and ends the loop, and slots past the list's length stay GONE.
        int i = 0;
        for (Users user : projectlistGetData.getConverted_users()){
            if (i > 4)
                break;
            switch (i){
                case 0 :
                    holder.user1.setVisibility(View.VISIBLE);
                    // Each slot first shows the generated placeholder and cancels any Picasso
                    // request still aimed at this recycled view, so an earlier row's image cannot
                    // arrive late over it. A default image URL stops here with no network load.
                    holder.user1.setImageDrawable(UserImagePlaceholder.Generate(user.getPlaceholderText()));
                    Picasso.with(mContext).cancelRequest(holder.user1);
                    if(UserImagePlaceholder.isDefaultImage(user.getImages().getMedium())){
                        break;
                    }

                    // Otherwise the real avatar is loaded, with the same placeholder shown until
                    // it arrives. Cases 1 to 4 repeat this for user2 to user5.
                    Picasso.with(mContext).load(user.getImages().getMedium())
                            .placeholder(UserImagePlaceholder.Generate(user.getPlaceholderText()))
                            .into(holder.user1);
                    break;

                case 1:
                    holder.user2.setVisibility(View.VISIBLE);
                    holder.user2.setImageDrawable(UserImagePlaceholder.Generate(user.getPlaceholderText()));
                    Picasso.with(mContext).cancelRequest(holder.user2);
                    if(UserImagePlaceholder.isDefaultImage(user.getImages().getMedium())){
                        break;
                    }

                    Picasso.with(mContext).load(user.getImages().getMedium())
                            .placeholder(UserImagePlaceholder.Generate(user.getPlaceholderText()))
                            .into(holder.user2);
                    break;

                case 2:
                    holder.user3.setVisibility(View.VISIBLE);
                    holder.user3.setImageDrawable(UserImagePlaceholder.Generate(user.getPlaceholderText()));
                    Picasso.with(mContext).cancelRequest(holder.user3);
                    if(UserImagePlaceholder.isDefaultImage(user.getImages().getMedium())){
                        break;
                    }

                    Picasso.with(mContext).load(user.getImages().getMedium())
                            .placeholder(UserImagePlaceholder.Generate(user.getPlaceholderText()))
                            .into(holder.user3);

                    break;

                case 3:
                    holder.user4.setVisibility(View.VISIBLE);
                    holder.user4.setImageDrawable(UserImagePlaceholder.Generate(user.getPlaceholderText()));
                    Picasso.with(mContext).cancelRequest(holder.user4);
                    if(UserImagePlaceholder.isDefaultImage(user.getImages().getMedium())){
                        break;
                    }

                    Picasso.with(mContext).load(user.getImages().getMedium())
                            .placeholder(UserImagePlaceholder.Generate(user.getPlaceholderText()))
                            .into(holder.user4);

                    break;

                case 4:
                    holder.user5.setVisibility(View.VISIBLE);
                    holder.user5.setImageDrawable(UserImagePlaceholder.Generate(user.getPlaceholderText()));
                    Picasso.with(mContext).cancelRequest(holder.user5);
                    if(UserImagePlaceholder.isDefaultImage(user.getImages().getMedium())){
                        break;
                    }

                    Picasso.with(mContext).load(user.getImages().getMedium())
                            .placeholder(UserImagePlaceholder.Generate(user.getPlaceholderText()))
                            .into(holder.user5);

                    break;
            }
            i++;
        }


        // The count comes from getUsers(), not from the converted list. With 8 users the text is "
        // +3 " followed by the R.string.more text; with 5 or fewer the view stays visible but
        // empty.
        if (projectlistGetData.getUsers().size() > 5){
            holder.more_text.setVisibility(View.VISIBLE);
            holder.more_text.setText(" +" + (projectlistGetData.getUsers().size() - 5) + " " + mContext.getResources().getString(R.string.more));
        }else{
            holder.more_text.setVisibility(View.VISIBLE);
            holder.more_text.setText("");
        }



        if (projectlistGetData.isPendding()){
            holder.is_pendding.setVisibility(View.VISIBLE);
        }else{
            holder.is_pendding.setVisibility(View.GONE);
        }

        // The encryption sign needs a membership key and a project that is not pending. INVISIBLE,
        // rather than GONE, keeps its space in the layout.
        if (projectlistGetData.getMembership_enc_key() != null && !projectlistGetData.isPendding()){
            holder.encSign.setVisibility(View.VISIBLE);
        }else{
            holder.encSign.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView never calls onBindViewHolder against
        // it.
        return (null == data ? 0 : data.size());

    }


    /**
     * Main List item
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, IProjectlistAdapter {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.user1)
        CircularImageView user1;
        @BindView(R.id.user2)
        CircularImageView user2;
        @BindView(R.id.user3)
        CircularImageView user3;
        @BindView(R.id.user4)
        CircularImageView user4;
        @BindView(R.id.user5)
        CircularImageView user5;
        @BindView(R.id.more_text)
        TextView more_text;
        @BindView(R.id.users)
        View users;
        @BindView(R.id.progress_bar)
        ProgressBar progress_bar;
        @BindView(R.id.is_pendding)
        View is_pendding;
        @BindView(R.id.accept)
        Button accept;
        @BindView(R.id.reject)
        Button reject;
        @BindView(R.id.base)
        View base;
        @BindView(R.id.project_cv)
        CardView project_cv;
        @BindView(R.id.locked)
        ImageView locked;
        @BindView(R.id.enc_sign)
        ImageView encSign;

        /**
         * ButterKnife.bind must run before the listeners are attached, because the fields are null
         * until it fills them. One click handler serves all three views and branches on the view
         * id.
         */
        public ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            project_cv.setOnClickListener(this);
            accept.setOnClickListener(this);
            reject.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.project_cv:

                    //its pendding project
                    if (data.get(getAdapterPosition()).isPendding()){
                        return;
                    }

                    // Lock checks run only when the main presenter is set. "srp_needed" shows the
                    // SRP migration prompt, "enc_needed" shows the encryption prompt, and any
                    // other locked condition asks for a password. An unlocked row opens the
                    // project through whichever presenter is present.
                    if (data.get(getAdapterPosition()).getLocked() && presenter != null && data.get(getAdapterPosition()).getMembership_condition().equals("srp_needed")){ //srp_needed
                        presenter.getView().showSRPMigration();
                    }
                    else if (data.get(getAdapterPosition()).getLocked() && presenter != null && data.get(getAdapterPosition()).getMembership_condition().equals("enc_needed")){ //enc_needed
                        presenter.getView().showEncNeeded();
                    }
                    else if (data.get(getAdapterPosition()).getLocked() && presenter != null){
                        presenter.getView().showGetPasswordDialog();
                    }

                    else if (presenter != null){
                        presenter.openProject(data.get(getAdapterPosition()).getId(), data.get(getAdapterPosition()).getTitle());
                    }
                    else if (close_presenter != null){
                        close_presenter.openProject(data.get(getAdapterPosition()).getId(), data.get(getAdapterPosition()).getTitle());
                    }
                    else if (search_presenter != null){
                        search_presenter.openProject(data.get(getAdapterPosition()).getId(), data.get(getAdapterPosition()).getTitle());
                    }
                    else if (chat_presenter != null){

                    }
                    break;
                case R.id.accept:
                    // The progress bar replaces the pending controls until the presenter answers
                    // by calling projectStatusChanged on this holder. With no main presenter no
                    // request is made, so the bar stays shown.
                    progress_bar.setVisibility(View.VISIBLE);
                    is_pendding.setVisibility(View.GONE);
                    if (presenter != null){
                        presenter.acceptPenddingProject(data.get(getAdapterPosition()).getId(), this);
                    }

                    break;
                case R.id.reject:
                    progress_bar.setVisibility(View.VISIBLE);
                    is_pendding.setVisibility(View.GONE);
                    if (presenter != null){
                        presenter.rejectPenddingProject(data.get(getAdapterPosition()).getId(), this);
                    }

                    break;
            }
        }

        @Override
        public void projectStatusChanged(Boolean status) {
            // true hides only the spinner, leaving the pending controls hidden. false hides the
            // spinner and shows the pending controls again.
            if (status)
                progress_bar.setVisibility(View.GONE);
            else{
                progress_bar.setVisibility(View.GONE);
                is_pendding.setVisibility(View.VISIBLE);
            }
        }
    }



}
