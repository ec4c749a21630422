/*
 * Renders a list of time log entries as cards showing the title, an optional description, the
 * start time, the user's avatar and a running or stopped timer. The presenter is shared with the
 * fragment and supplies the project id when a card is tapped, which opens a task dialog for that
 * entry's task. The context captured in onCreateViewHolder is reused by binding, image loading and
 * the click handler, so a holder must have been created before binding.
 */
package com.dordalia.app.adapters.timelog;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dordalia.app.R;
import com.dordalia.app.dialog.show_task.ShowTaskDialog;
import com.dordalia.app.fragments.timelog.TimeLogPresenter;
import com.dordalia.app.libraries.UI.UserImagePlaceholder;
import com.dordalia.app.libraries.datetime.DateTime;
import com.dordalia.app.libraries.datetime.DateTimeHelper;
import com.dordalia.app.models.realm_objects.timelog_show.TimeLogDataTimeLogs;

import java.util.List;

public class TimeLogAdapter extends RecyclerView.Adapter<TimeLogAdapter.ViewHolder> {

    /**
     * Set from the parent view each time a holder is created; the click handler casts it to
     * FragmentActivity.
     */
    Context context;

    public List<TimeLogDataTimeLogs> timelogs;

    public TimeLogPresenter presenter;

    public TimeLogAdapter(List<TimeLogDataTimeLogs> timelogs, TimeLogPresenter timeLogPresenter) {
        this.timelogs = timelogs;
        presenter = timeLogPresenter;
    }

    @Override
    public TimeLogAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_timelog_recycler_view, viewGroup, false);

        context = viewGroup.getContext();
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(TimeLogAdapter.ViewHolder viewHolder, final int i) {

        TimeLogDataTimeLogs timelog = timelogs.get(i);

        String title = timelog.getTitle();
        String description = timelog.getDescription();

        // started_at is in seconds, so it is scaled to milliseconds before formatting; for
        // example, 1000 becomes 1000000 ms.
        long startedAtMillis = timelog.getStarted_at() * 1000l;
        String startedAtText = DateTimeHelper.getInstanse(context).Generate(startedAtMillis, DateTime.DATETIME, false);

        viewHolder.timelog_title.setText(title);
        // An empty or null description hides the view, so a recycled card never shows the previous
        // row's text.
        if (description != null && !description.equals("")) {
            viewHolder.timelog_description.setVisibility(View.VISIBLE);
            viewHolder.timelog_description.setText(description);
        } else {
            viewHolder.timelog_description.setVisibility(View.GONE);
        }

        viewHolder.timelog_started_at.setText(startedAtText);

        if (timelog.getConverted_user() != null) {
            viewHolder.timelog_userimage.setVisibility(View.VISIBLE);
            // The generated placeholder is set first so the avatar shows something even when no
            // remote image is loaded.
            viewHolder.timelog_userimage.setImageDrawable(UserImagePlaceholder.Generate(timelog.getConverted_user().getPlaceholderText()));

            // Cancels any load still pending for this recycled ImageView, so a slow image from the
            // row it showed before cannot land here.
            Picasso.with(context).cancelRequest(viewHolder.timelog_userimage);
            // Only non-default image URLs are fetched; default ones keep the placeholder.
            if (!UserImagePlaceholder.isDefaultImage(timelog.getConverted_user().getImages().getMedium())) {
                Picasso.with(context)
                        .load(timelog.getConverted_user().getImages().getMedium())
                        .placeholder(UserImagePlaceholder.Generate(timelog.getConverted_user().getPlaceholderText()))
                        .into(viewHolder.timelog_userimage);
            }
        } else {
            viewHolder.timelog_userimage.setVisibility(View.GONE);
        }


        if (timelogs.get(i).getActive()) {
            viewHolder.timelog_timer.setVisibility(View.VISIBLE);

            // The Chronometer counts from its base in elapsedRealtime, so the base is moved back
            // by the time since start, then shifted forward by getDiffTime taken as milliseconds.
            // Example: an entry started 90 s ago with a diff of 0 gives base = elapsedRealtime -
            // 90000, so the timer shows 01:30 and keeps ticking.
            viewHolder.timelog_timer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - (timelogs.get(i).getStarted_at() * 1000l)) + timelogs.get(i).getDiffTime());
            viewHolder.timelog_timer.start();
        } else {
            viewHolder.timelog_timer.setVisibility(View.VISIBLE);

            // A finished entry shows its stored duration: a duration of 125 s gives base =
            // elapsedRealtime - 125000, displayed as 02:05 and held still by stop.
            viewHolder.timelog_timer.setBase(SystemClock.elapsedRealtime() - timelogs.get(i).getDuration() * 1000L);
            viewHolder.timelog_timer.stop();
            viewHolder.timelog_timer.setEnabled(false);
        }

    }


    @Override
    public int getItemCount() {
        return timelogs.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.timelog_title)
        TextView timelog_title;
        @BindView(R.id.timelog_description)
        TextView timelog_description;
        @BindView(R.id.timelog_started_at)
        TextView timelog_started_at;
        @BindView(R.id.timelog_userimage)
        ImageView timelog_userimage;
        @BindView(R.id.timelog_timer)
        Chronometer timelog_timer;
        @BindView(R.id.timelog_main_cardView)
        CardView timelog_main_cardView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            timelog_main_cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.timelog_main_cardView:
                    if (presenter != null) {
                        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                        ShowTaskDialog showTaskDialog = ShowTaskDialog.newInstance();
                        Bundle args = new Bundle();
                        args.putString(ShowTaskDialog.PROJECT_ID, presenter.getProjectID());
                        // getAdapterPosition is read at tap time so the task id matches the row
                        // currently at that position.
                        args.putString(ShowTaskDialog.TASK_ID, timelogs.get(getAdapterPosition()).getTask_id());
                        showTaskDialog.setArguments(args);
                        showTaskDialog.show(fm, "sad");
                    }
                    break;
            }
        }
    }
}
