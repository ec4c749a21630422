/*
 * Feeds a RecyclerView with the mixed rows of a task list. Rows of type "section" become header
 * cards, and all other rows become task cards showing cover, tags, count badges, deadline, member
 * avatars and a colour strip. Either a project presenter or a search presenter is supplied. The
 * project one enables encrypted-cover loading, drag reordering and the shared drag height. A long
 * press records index_to_hide and starts a system drag; each holder's onDrag then animates its
 * bottom margin as the drag passes, reports the drop to the presenter, and resets index_to_hide so
 * a rebind shows the card again. A click opens a task dialog.
 */
package com.dordalia.app.adapters.task_adapter;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pkmmte.view.CircularImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.search_project.SearchProjectPresenter;
import com.dordalia.app.dialog.show_task.ShowTaskDialog;
import com.dordalia.app.fragments.project_show.ProjectShowPresenter;
import com.dordalia.app.libraries.UI.DraggableCardView;
import com.dordalia.app.libraries.UI.UIHelper;
import com.dordalia.app.libraries.datetime.DateTime;
import com.dordalia.app.libraries.datetime.DateTimeHelper;
import com.dordalia.app.libraries.media.CacheDirectory;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.RealmList;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.gujun.android.taggroup.TagGroup;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apmem.tools.layouts.FlowLayout;

/**
 * The adapter is typed on the shared base holder so that onBindViewHolder can branch on the
 * concrete holder class.
 */
@SuppressWarnings("NullableProblems")
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ContactViewHolder> {

    /**
     * Used both as the log tag and as the fragment tag when the task dialog is shown.
     */
    static String TAG = "TaskAdapter";
    /**
     * Label of the ClipData built on long press. TASK_ID and TASK_LIST_ID are the intent extras it
     * carries, and TASK_ID is read back on drop.
     */
    public static String TASK_DATA = "task_data";
    public static String TASK_ID = "task_id";
    public static String TASK_LIST_ID = "task_list_id";
    /**
     * cols grows a row's bottom margin and exp shrinks it during a drag. One field each is shared
     * by all holders of this adapter, so each new animation replaces the reference to the last
     * one.
     */
    ValueAnimator cols;
    ValueAnimator exp;
    /**
     * The constructors store the caller's list itself, so changes the caller makes appear after a
     * notify call.
     */
    public List<ProjectSheetTaskListSectionTasks> data = new RealmList<>();
    /**
     * Adapter position of the card being dragged, which onBindViewHolder collapses to zero height;
     * -1 means no drag. onDrag resets it to -1 when the drag drops or ends.
     */
    public int index_to_hide = -1;
    /**
     * Position just above the dragged card, set together with index_to_hide on long press.
     */
    public int index_top = -1;
    /**
     * Set from outside. onLongClick calls equals on it for task rows when not archived and a
     * project presenter exists, and a value of "view" refuses the drag.
     */
    public String permission = null;
    /**
     * Pixel height of the dragged card. It is copied into presenter.height on long press and read
     * back from there in onDrag, so every holder opens a gap of the same size.
     */
    int height = 0;
    private Context mContext;
    /**
     * Shown while a cover loads. onClick compares drawables' constant state against this one to
     * tell whether a real cover is displayed.
     */
    private Drawable placeholder_cover;
    /**
     * When true, onLongClick returns false, so rows in an archived list cannot be dragged.
     */
    private Boolean is_archive = false;
    public int hashcode = 0;

    /**
     * Both layout ids are chosen once in the constructor from MainActivity.isRTL(), so a change of
     * layout direction needs a new adapter.
     */
    private int section_layout;
    private int task_layout;
    /**
     * Each constructor sets one of these two presenters and leaves the other null. Later code
     * branches on which one is present.
     */
    public ProjectShowPresenter presenter;
    public SearchProjectPresenter search_preseter;

    Session session;

    /**
     * Constructor for a project's task list. With this presenter, covers load (decrypted when a
     * membership key exists), long press can drag, and drops are reported.
     */
    public TaskAdapter(Context context, RealmList<ProjectSheetTaskListSectionTasks> data_objects, ProjectShowPresenter presenter, Boolean is_archive) {
        data = data_objects;
        this.presenter = presenter;
        session = SessionHelper.getInstance(context);
        placeholder_cover = context.getResources().getDrawable(R.drawable.task_cover_placeholer);
        this.is_archive = is_archive;

        task_layout = MainActivity.isRTL() ? R.layout.adapter_task_rtl : R.layout.adapter_task_ltr;
        section_layout = MainActivity.isRTL() ? R.layout.adapter_scetion_rtl : R.layout.adapter_section_ltr;

        mContext = context;
    }

    /**
     * Constructor for search results. With presenter null, covers are never fetched, onLongClick
     * refuses every drag, and onClick takes its fragment manager and ids from the search
     * presenter.
     */
    public TaskAdapter(Context context, RealmList<ProjectSheetTaskListSectionTasks> data_objects, SearchProjectPresenter search_preseter, Boolean is_archive) {
        data = data_objects;
        this.search_preseter = search_preseter;
        session = SessionHelper.getInstance(context);
        placeholder_cover = context.getResources().getDrawable(R.drawable.task_cover_placeholer);
        this.is_archive = is_archive;

        task_layout = MainActivity.isRTL() ? R.layout.adapter_task_rtl : R.layout.adapter_task_ltr;
        section_layout = MainActivity.isRTL() ? R.layout.adapter_scetion_rtl : R.layout.adapter_section_ltr;

        mContext = context;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPES.TASK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(task_layout, parent,
                    false);
            return new TaskHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(section_layout, parent,
                    false);
            return new SectionHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (data.get(position).getType().equals("section"))
            return VIEW_TYPES.SECTION;
        else return VIEW_TYPES.TASK;
    }


    /**
     * Codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private class VIEW_TYPES {
        public static final int SECTION = 1;
        public static final int TASK = 2;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder_main, int position) {
        final ProjectSheetTaskListSectionTasks tasks_data = data.get(position);
        if (holder_main instanceof TaskHolder) {

            final TaskHolder holder = (TaskHolder) holder_main;
            // These layout params are changed in place, so requestLayout is needed before the new
            // height and margins apply.
            RecyclerView.LayoutParams parms = (RecyclerView.LayoutParams) holder.task_card.getLayoutParams();
            // The dragged card is collapsed to zero height and zero margins so the list closes up
            // around it, while the drag shadow stands in for it. Every other card gets
            // wrap-content height and 10dp margins back.
            if (index_to_hide == position) {
                parms.height = 0;
                int margin = 0;
                parms.setMargins(margin, margin, margin, margin);
                holder.task_card.requestLayout();
                holder.task_card.setVisibility(View.GONE);
            } else {
                parms.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                int margin = (int) mContext.getResources().getDimension(R.dimen._10dp);
                parms.setMargins(margin, margin, margin, margin);
                holder.task_card.requestLayout();
                holder.task_card.setVisibility(View.VISIBLE);
            }

            // With no drag active, all cards are restored the same way as the else branch above.
            // This covers the dragged row once index_to_hide is reset.
            if (index_to_hide == -1) {
                parms.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                int margin = (int) mContext.getResources().getDimension(R.dimen._10dp);
                parms.setMargins(margin, margin, margin, margin);
                holder.task_card.setVisibility(View.VISIBLE);
                holder.task_card.requestLayout();
            }
            holder.task_title.setText(tasks_data.getTitle());
            // Each holder keeps the adapter's list so its click and long-click handlers can look
            // up their row by getAdapterPosition.
            holder.setData(data);
            // The task id stored on the cover view lets the asynchronous download check later
            // whether this holder still shows the same task.
            holder.cover_image.setTag(tasks_data.getId());

            // A missing cover object or a null URL hides the cover and clears any image left from
            // a recycled row.
            if (tasks_data.getCover() == null || tasks_data.getCover().getUrl() == null) {
                holder.cover_image.setImageDrawable(null);
                holder.cover_image.setVisibility(View.GONE);
            } else {
                // If the view has already been measured, its height is set to a third of its
                // width; for example, 300px wide gives 100px.
                if (holder.cover_image.getWidth() != 0)
                    holder.cover_image.getLayoutParams().height = holder.cover_image.getWidth() / 3;
                if (presenter != null) {

                    // A null membership key means the cover is not encrypted. Picasso loads it
                    // directly, adding the session's app key and session id as query parameters.
                    if (presenter.getMembership_key() == null) {
                        Picasso.with(mContext)
                                .load(tasks_data.getCover().getUrl() + "?api_key=" + session.getApp_key() + "&session_id=" + session.getSession_id())
                                .fit()
                                .centerCrop()
                                .placeholder(placeholder_cover)
                                .into(holder.cover_image);
                        // The height comes from the computed task-list width instead of the view's
                        // own width, which is 0 before the first layout. A 600px list gives a
                        // 200px cover.
                        holder.cover_image.getLayoutParams().height = (int) (UIHelper.calculateTasklistWidth(mContext, false) / 3.0f);
                        holder.cover_image.requestLayout();
                        holder.cover_image.setVisibility(View.VISIBLE);

                    } else {

                        // Encrypted project: download the cover, decrypt it locally, then show it
                        holder.cover_image.setImageDrawable(placeholder_cover);
                        holder.cover_image.setVisibility(View.VISIBLE);
                        // A new client with five-minute connect and read timeouts is built for
                        // each bind that shows an encrypted cover.
                        OkHttpClient.Builder b = new OkHttpClient.Builder();
                        b.connectTimeout(5, TimeUnit.MINUTES);
                        b.readTimeout(5, TimeUnit.MINUTES);

                        OkHttpClient mHttpClient = b.build();
                        Request request = new Request.Builder().url(tasks_data.getCover().getUrl() + "?api_key=" + session.getApp_key() + "&session_id=" + session.getSession_id()).build();
                        // Both cache paths are derived from the task id, so a task's encrypted
                        // download and its decrypted copy always use the same two file names.
                        final File cache_file = new File(CacheDirectory.getCachePath() + "/attachment_preview_" + tasks_data.getId() + "_cover");
                        final File cache_file_decrypt = new File(CacheDirectory.getCachePath() + "/attachment_preview_" + tasks_data.getId() + "_decrypt_cover");
                        // Captured so the UI-thread callback can compare it with the tag the
                        // holder carries at that later moment.
                        final String cover_task_id = tasks_data.getId();

                        mHttpClient.newCall(request).enqueue(new Callback() {

                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d(TAG, call.toString());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                InputStream mInputStream = response.body().byteStream();
                                BufferedInputStream mBufferInputStream = new BufferedInputStream(mInputStream);
                                OutputStream mOutStream = new FileOutputStream(cache_file);
                                byte[] buffer = new byte[1024];
                                int bufferLength = 0;
                                // read returns -1 at end of stream. Only the bufferLength bytes
                                // actually read are written from each 1024-byte chunk.
                                while ((bufferLength = mBufferInputStream.read(buffer)) != -1) {
                                    mOutStream.write(buffer, 0, bufferLength);
                                }
                                mInputStream.close();
                                mOutStream.close();

                                // The presenter, its view or its key may have gone away during the
                                // download. In that case nothing is decrypted or displayed.
                                if (TaskAdapter.this.presenter == null || TaskAdapter.this.presenter.getView() == null || presenter.getMembership_key() == null)
                                    return;
                                // Decrypts with the project's membership key into the second file,
                                // then removes the encrypted copy.
                                AES.decrypt(presenter.getMembership_key(), cache_file, cache_file_decrypt);
                                cache_file.delete();

                                if (presenter == null) return;

                                // Loading into an ImageView has to happen on the main thread, so
                                // display is posted through the presenter view's activity.
                                presenter.getView()._getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The holder may now show another task.
                                        if (cover_task_id == null || !cover_task_id.equals(holder.cover_image.getTag())) {
                                            cache_file_decrypt.delete();
                                            return;
                                        }
                                        // Network and memory caching are turned off for this local
                                        // file. The decrypted file is deleted in both the success
                                        // and the error callback once Picasso has finished with
                                        // it.
                                        Picasso.with(mContext)
                                                .load(cache_file_decrypt)
                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                .into(holder.cover_image, new com.squareup.picasso.Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        cache_file_decrypt.delete();
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        cache_file_decrypt.delete();
                                                    }
                                                });

                                    }
                                });

                            }
                        });
                    }
                }

            }

            // A null or empty tag list hides the group. Otherwise the Realm string wrappers are
            // copied into plain strings for TagGroup.
            if (tasks_data.getTags() == null || tasks_data.getTags().size() <= 0) {
                holder.tags.setVisibility(View.GONE);

            } else {
                final List<String> tags = new ArrayList<>();
                for (StringRealm tag : tasks_data.getTags()) {
                    tags.add(tag.getVal());
                }
                holder.tags.setVisibility(View.VISIBLE);
                holder.tags.setTags(tags);
                holder.tags.submitTag();
            }

            // gap_icon starts GONE. The description, comment, attachment, checklist and deadline
            // badges each switch it to INVISIBLE, keeping its space, and the time-log badge
            // switches it to VISIBLE.
            holder.gap_icon.setVisibility(View.GONE);
            if (tasks_data.getDescription() == null || tasks_data.getDescription().equals("")) {
                holder.has_description.setVisibility(View.GONE);
            } else {
                holder.has_description.setVisibility(View.VISIBLE);
                holder.gap_icon.setVisibility(View.INVISIBLE);
            }

            if (tasks_data.getComment_count() > 0) {
                holder.gap_icon.setVisibility(View.INVISIBLE);
                // The count is concatenated with "" because setText with a bare int would be
                // treated as a string resource id.
                holder.comments_count.setText(tasks_data.getComment_count() + "");
                holder.comments_count.setVisibility(View.VISIBLE);
                holder.has_comments_iv.setVisibility(View.VISIBLE);
            } else {
                holder.comments_count.setVisibility(View.GONE);
                holder.has_comments_iv.setVisibility(View.GONE);
            }

            if (tasks_data.getAttachment_count() > 0) {
                holder.gap_icon.setVisibility(View.INVISIBLE);
                holder.attachments_count.setText(tasks_data.getAttachment_count() + "");
                holder.attachments_count.setVisibility(View.VISIBLE);
                holder.attachment_iv.setVisibility(View.VISIBLE);
            } else {
                holder.attachments_count.setVisibility(View.GONE);
                holder.attachment_iv.setVisibility(View.GONE);
            }


            // Only an exact count of zero hides the time-log icon. No count text is shown for it.
            if (tasks_data.getTimelogging_count() == 0) {
                holder.timelog_iv.setVisibility(View.GONE);
            } else {
                holder.gap_icon.setVisibility(View.VISIBLE);
                holder.timelog_iv.setVisibility(View.VISIBLE);
            }


            if (tasks_data.getCheck_list_count() == 0) {
                holder.checklist_count.setVisibility(View.GONE);
                holder.checklist_iv.setVisibility(View.GONE);
            } else {
                holder.gap_icon.setVisibility(View.INVISIBLE);
                holder.checklist_count.setText(tasks_data.getCheck_list_count() + "");
                holder.checklist_iv.setVisibility(View.VISIBLE);
                holder.checklist_count.setVisibility(View.VISIBLE);
            }

            // The deadline is read as Unix seconds, and zero or a negative value means there is no
            // deadline.
            if (tasks_data.getDeadline() <= 0) {
                holder.deadline_time.setVisibility(View.GONE);
                holder.deadline_iv.setVisibility(View.GONE);

            } else {

                holder.gap_icon.setVisibility(View.INVISIBLE);
                // The current time is converted to seconds before comparing. A deadline already
                // passed is coloured red; any other is shown in the light text colour.
                if (System.currentTimeMillis() / 1000L > tasks_data.getDeadline()) {
                    holder.deadline_time.setTextColor(mContext.getResources().getColor(R.color.red));
                } else {
                    holder.deadline_time.setTextColor(mContext.getResources().getColor(R.color.text_color_black_light));
                }
                holder.deadline_iv.setVisibility(View.VISIBLE);
                holder.deadline_time.setVisibility(View.VISIBLE);
                // Appending "000" to the text turns seconds into milliseconds (12345 becomes
                // 12345000) before it is formatted as a date.
                String deadline = DateTimeHelper.getInstanse(mContext).Generate(Long.valueOf(Long.parseLong(tasks_data.getDeadline() + "000")), DateTime.DATE, true);
                holder.deadline_time.setText(deadline);
            }

            // Avatars are rebuilt on every bind. removeAllViewsInLayout drops those added for the
            // recycled row's previous task.
            holder.users.removeAllViewsInLayout();
            // Sizes are given in dp and converted with the screen density. At density 2.0 each
            // avatar is 60px square with a 10px right margin.
            final float scale = mContext.getResources().getDisplayMetrics().density;
            for (Users uo : tasks_data.getConverted_users()) {
                String avatar = uo.getImages().getMedium();
                int dp = (int) (30 * scale);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(dp, dp);
                int dpMargin = (int) (5 * scale);
                ll.setMargins(0, 0, dpMargin, 0);
                CircularImageView img_user = new CircularImageView(mContext);
                img_user.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The fixed-size params with the right margin replace the wrap-content ones set on
                // the line above.
                img_user.setLayoutParams(ll);
                Picasso.with(mContext)
                        .load(avatar)
                        .into(img_user);
                holder.users.addView(img_user);
            }
            // The strip is reset to zero height and then sized to the card's height. post defers
            // that sizing until after the card has been laid out with its new content.
            holder.color_lable.setVisibility(View.VISIBLE);
            holder.color_lable.getLayoutParams().height = 0;
            holder.color_lable.requestLayout();
            holder.task_card.post(new Runnable() {
                @Override
                public void run() {
                    holder.color_lable.getLayoutParams().height = holder.task_card.getHeight();
                    holder.color_lable.requestLayout();
                }
            });


            // Labels 1 to 6 each pick a background colour; any other value, including 0, hides the
            // strip.
            switch (tasks_data.getColor_label()) {
                case 1:
                    holder.color_lable.setBackgroundColor(mContext.getResources().getColor(R.color.color_label_1));
                    break;
                case 2:
                    holder.color_lable.setBackgroundColor(mContext.getResources().getColor(R.color.color_label_2));
                    break;
                case 3:
                    holder.color_lable.setBackgroundColor(mContext.getResources().getColor(R.color.color_label_3));
                    break;
                case 4:
                    holder.color_lable.setBackgroundColor(mContext.getResources().getColor(R.color.color_label_4));
                    break;
                case 5:
                    holder.color_lable.setBackgroundColor(mContext.getResources().getColor(R.color.color_label_5));
                    break;
                case 6:
                    holder.color_lable.setBackgroundColor(mContext.getResources().getColor(R.color.color_label_6));
                    break;
                default:
                    holder.color_lable.setVisibility(View.GONE);
            }


        } else {

            // Section rows only set their title. When no drag is active the base card gets
            // wrap-content height and no margins; during a drag it keeps its current params.
            SectionHolder holder = (SectionHolder) holder_main;
            holder.section_title.setText(tasks_data.getTitle());
            RecyclerView.LayoutParams parms = (RecyclerView.LayoutParams) holder.base.getLayoutParams();
            if (index_to_hide == -1) {
                parms.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                parms.setMargins(0, 0, 0, 0);
                holder.base.requestLayout();
                holder.base.setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (data == null)
            return 0;
        else return data.size();
    }

    /**
     * Header row. Its card is given this holder as drag listener, so a dragged task can be dropped
     * onto the section.
     */
    public class SectionHolder extends ContactViewHolder {

        @BindView(R.id.section_title)
        TextView section_title;
        @BindView(R.id.base)
        DraggableCardView base;

        public SectionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // ContactViewHolder implements OnDragListener, which is why the holder itself is
            // handed to the card.
            base.onDnDListener(this);
            // view has to be set here, because onDrag reads its parent, layout params and tags.
            view = itemView;

        }

    }

    /**
     * Task row. A click opens the task dialog, a long press starts a drag, and it also receives
     * drag events like the section holder.
     */
    public class TaskHolder extends ContactViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Shadows the adapter's data field and is refreshed by setData on each bind.
         */
        private List<ProjectSheetTaskListSectionTasks> data;
        @BindView(R.id.task_title)
        TextView task_title;
        @BindView(R.id.cover_image)
        ImageView cover_image;
        @BindView(R.id.has_description)
        View has_description;
        @BindView(R.id.has_comments_iv)
        View has_comments_iv;
        @BindView(R.id.comments_count)
        TextView comments_count;
        @BindView(R.id.attachment_iv)
        View attachment_iv;
        @BindView(R.id.attachments_count)
        TextView attachments_count;
        @BindView(R.id.deadline_iv)
        View deadline_iv;
        @BindView(R.id.deadline_time)
        TextView deadline_time;
        @BindView(R.id.timelog_iv)
        View timelog_iv;
        @BindView(R.id.checklist_iv)
        View checklist_iv;
        @BindView(R.id.checklist_count)
        TextView checklist_count;
        @BindView(R.id.gap_icon)
        View gap_icon;
        @BindView(R.id.task_card)
        DraggableCardView task_card;
        @BindView(R.id.tags)
        public TagGroup tags;
        @BindView(R.id.users)
        public FlowLayout users;
        @BindView(R.id.color_lable)
        FrameLayout color_lable;

        public void setData(List<ProjectSheetTaskListSectionTasks> data_list) {
            data = data_list;
        }

        public TaskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            task_card.setOnClickListener(this);
            task_card.setOnLongClickListener(this);
            task_card.onDnDListener(this);
            view = itemView;

        }

        @Override
        public void onClick(View v) {
            if (data.get(getAdapterPosition()).getType().equals("section"))
                return;
            // Ignore repeated clicks within one second
            if (v.getTag() != null && SystemClock.elapsedRealtime() - (long) v.getTag() < 1000) {
                return;
            } else {
                // The click time is stored in the clicked view's own tag, so the one-second
                // throttle applies per card.
                v.setTag(SystemClock.elapsedRealtime());
            }

            int color_label = data.get(getAdapterPosition()).getColor_label();
            // Rows whose label is not 1 to 6 keep the default label-0 colour for the dialog's
            // action bar.
            int action_color = R.color.color_label_0;
            switch (color_label) {
                case 1:
                    action_color = R.color.color_label_1;
                    break;

                case 2:
                    action_color = R.color.color_label_2;
                    break;
                case 3:
                    action_color = R.color.color_label_2;
                    break;
                case 4:
                    action_color = R.color.color_label_3;
                    break;
                case 5:
                    action_color = R.color.color_label_4;
                    break;
                case 6:
                    action_color = R.color.color_label_5;
                    break;


            }

            ShowTaskDialog dialog = ShowTaskDialog.newInstance();
            Bundle bundle = new Bundle();

            FragmentManager fragmentManager;
            // The project presenter is used when both are set. With neither presenter, or with a
            // null fragment manager, nothing is shown.
            if (presenter != null) {
                fragmentManager = presenter.getFragmentManager();
                bundle.putString(ShowTaskDialog.PROJECT_ID, presenter.getPorjectID());
                bundle.putString(ShowTaskDialog.MEMBERSHIP_KEY, presenter.getMembership_key());
            } else if (search_preseter != null) {
                fragmentManager = search_preseter.getFragmentManager();
                bundle.putString(ShowTaskDialog.PROJECT_ID, search_preseter.getProjectID());
                bundle.putString(ShowTaskDialog.MEMBERSHIP_KEY, search_preseter.getMembership_key());
            } else return;

            if (fragmentManager == null)
                return;

            // getAdapterPosition is read again for each argument, so every value comes from the
            // row at the holder's current position.
            bundle.putString(ShowTaskDialog.TASK_ID, data.get(getAdapterPosition()).getId());
            bundle.putString(ShowTaskDialog.TASK_LIST_ID, data.get(getAdapterPosition()).getTask_list_id());
            bundle.putString(ShowTaskDialog.TASK_TITLE, data.get(getAdapterPosition()).getTitle());
            bundle.putString(ShowTaskDialog.TASK_DESCRIPTION, data.get(getAdapterPosition()).getDescription());

            // The cover URL argument is added only when the task has a cover object, and it may
            // still be null inside it.
            if (data.get(getAdapterPosition()).getCover() != null) {
                bundle.putString(ShowTaskDialog.TASK_COVER_URL, data.get(getAdapterPosition()).getCover().getUrl());
            }

            // subList from 0 to the full size covers all of the task's members.
            List<Users> user_object_list = data.get(getAdapterPosition()).getConverted_users().subList(0, data.get(getAdapterPosition()).getConverted_users().size());
            ArrayList<String> tags = new ArrayList<>();
            // Null tags still produce an empty TASK_TAGS list in the bundle.
            if (data.get(getAdapterPosition()).getTags() != null) {
                for (StringRealm tag : data.get(getAdapterPosition()).getTags()) {
                    tags.add(tag.getVal());
                }
            }


            bundle.putStringArrayList(ShowTaskDialog.TASK_TAGS, tags);

            dialog.setArguments(bundle);
            // Colour, members and cover are handed to the dialog through its fields instead of the
            // bundle.
            dialog.action_bar_color = action_color;
            dialog.users_from_task = user_object_list;
            dialog.cover_url = data.get(getAdapterPosition()).getCover();
            // The displayed cover drawable is passed on only when it is not the placeholder.
            // Drawables loaded from the same resource share a constant state, so that comparison
            // identifies the placeholder.
            if (cover_image.getDrawable() != null) {
                dialog.cover_image_drawable = !cover_image.getDrawable().getConstantState().equals(placeholder_cover.getConstantState()) ? cover_image.getDrawable() : null;
            }
            dialog.show(fragmentManager, TAG);


            Log.d(TAG, "add task");
        }

        @Override
        public boolean onLongClick(View v) {
            ProjectSheetTaskListSectionTasks object = data.get(getAdapterPosition());
            if (is_archive || presenter == null || object.getType().equals("section") || permission.equals("view")) {
                return false;
            }
            // The card is the item view, so its parent is the RecyclerView and the child one index
            // lower is the row shown above it. getChildAt returns null for index -1, which covers
            // the top row.
            ViewGroup parent = (ViewGroup) v.getParent();
            int topview_position = parent.indexOfChild(v) - 1;
            final View top_view = parent.getChildAt(topview_position);
            // The height is stored on the presenter as well, so onDrag reads the same value in
            // every holder.
            height = v.getHeight();
            presenter.height = height;
            if (top_view != null) {
                // Bottom padding equal to the card's height keeps its space open while the card
                // itself is collapsed. DRAG_ENDED clears it again.
                top_view.setPadding(0, 0, 0, v.getHeight());
            }

            // The next bind collapses this card, which is why notifyDataSetChanged follows the
            // startDrag call.
            index_to_hide = getAdapterPosition();
            index_top = getAdapterPosition() - 1;
            // The member avatars on the card are hidden as the drag begins.
            View view_users = v.findViewById(R.id.users);
            view_users.setVisibility(View.GONE);
            Intent data_intent = new Intent();
            data_intent.putExtra(TaskAdapter.TASK_ID, object.getId());
            data_intent.putExtra(TaskAdapter.TASK_LIST_ID, object.getTask_list_id());
            // The ClipData carries the task and task-list ids, the card is passed as local state,
            // and no flags are set.
            v.startDrag(ClipData.newIntent(TASK_DATA, data_intent), new View.DragShadowBuilder(v), v, 0);
            notifyDataSetChanged();
            return true;
        }

    }


    /**
     * Base holder for both row kinds and their shared drag listener. While a drag passes over a
     * row, the row widens its bottom margin to the dragged card's height and shrinks it back when
     * the drag leaves, opening a gap where the task would land. Drops are sent to the project
     * presenter.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnDragListener {
        public View view;
        /**
         * parms and margin_def are recomputed at the start of every onDrag call.
         */
        public RecyclerView.LayoutParams parms;
        public int margin_def = 0;

        public ContactViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Holders move between task lists through the shared view pool, so the rows are those
            // of the list that shows this holder now, not of the adapter that created it.
            List<ProjectSheetTaskListSectionTasks> data = ((TaskAdapter) ((RecyclerView) view.getParent()).getAdapter()).data;
            parms = (RecyclerView.LayoutParams) view.getLayoutParams();
            margin_def = 0;
            // The height is taken from the presenter that the long press wrote to, so all rows
            // open the same gap.
            height = presenter.height;
            // The row's resting bottom margin is captured on its first drag event and kept in a
            // view tag. Later events then compare against the resting value even while an
            // animation has changed the margin.
            if (view.getTag(R.integer.margin_def) == null) {
                view.setTag(R.integer.margin_def, parms.bottomMargin);
                margin_def = parms.bottomMargin;
            } else {
                // The tag holds an Integer, which is read back through its text form.
                margin_def = Integer.parseInt(view.getTag(R.integer.margin_def).toString());
            }

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DROP:
                    // Only a ClipData stored as the view's tag is read. Other tags, such as the
                    // click time a TaskHolder stores on its card, are skipped.
                    if (v.getTag() != null && v.getTag() instanceof ClipData) {
                        String task_id = ((ClipData) v.getTag()).getItemAt(0).getIntent().getStringExtra(TASK_ID);
                        if (data.get(getAdapterPosition()).getType().equals("section")) {
                            // Section ids have the form "<section id> section <position>"
                            String[] section_information = data.get(getAdapterPosition()).getId().split(" section ");
                            // Ids that do not split into exactly two parts are ignored. For
                            // example, "abc section 3" gives section id "abc" and position 3.
                            if (section_information.length == 2) {
                                String section_id = section_information[0];
                                int pos = Integer.parseInt(section_information[1]);
                                presenter.moveTaskToEmptySection(task_id, section_id, pos);
                            }
                        } else {
                            // Dropping on a task row passes both task ids to
                            // moveTaskUnderOtherTask.
                            presenter.moveTaskUnderOtherTask(task_id, data.get(getAdapterPosition()).getId());
                        }
                    }

                    // A bottom margin that differs from the resting one means this row was showing
                    // the gap. Clearing index_to_hide and rebinding restores the hidden card and
                    // the row layouts.
                    if (parms.bottomMargin != margin_def) {
                        index_to_hide = -1;
                        notifyDataSetChanged();
                    }

                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.d("DNDINIT_taskadp", getAdapterPosition() + " inside");

                    // Animates over 200ms, setting the bottom margin to margin_def plus the
                    // animated value. With margin_def 10 and height 120, the margin runs from 20
                    // to 130.
                    if (parms.bottomMargin != height) {
                        cols = ValueAnimator.ofInt(margin_def, height);
                        cols.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator va) {
                                int value = (Integer) va.getAnimatedValue();
                                parms.setMargins(parms.leftMargin, parms.topMargin, parms.rightMargin, margin_def + value);
                                view.requestLayout();
                            }
                        });
                        cols.setDuration(200);
                        cols.start();
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // Drag end reaches every listening row. Only the row that got the extra
                    // padding on long press has non-zero padding, so that row clears it and
                    // triggers the rebind that shows the card again.
                    if (view.getPaddingBottom() != 0) {
                        view.setPadding(0, 0, 0, 0);
                        index_to_hide = -1;
                        notifyDataSetChanged();
                    }
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    Log.d("DNDINIT_taskadp", getAdapterPosition() + " outside");

                    // Shrinks from the current margin back to margin_def over 200ms, so a row left
                    // mid-animation still ends at rest.
                    if (parms.bottomMargin != margin_def) {

                        exp = ValueAnimator.ofInt(parms.bottomMargin, margin_def);
                        exp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator va) {
                                int value = (Integer) va.getAnimatedValue();
                                parms.setMargins(parms.leftMargin, parms.topMargin, parms.rightMargin, value);
                                view.requestLayout();
                            }
                        });
                        exp.setDuration(200);
                        exp.start();
                    }
                    break;
            }
            // Returning true for every event, DRAG_STARTED included, keeps this view receiving the
            // rest of the drag's events.
            return true;
        }
    }
}
