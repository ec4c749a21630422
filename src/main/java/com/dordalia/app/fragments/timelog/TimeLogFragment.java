/*
 * Shows a paged list of time-log entries, with a swipe-refresh spinner used as the loading
 * indicator. onCreateView reads the project, task and time range from the arguments and builds the
 * adapter. onResume creates the presenter on first resume and starts the fetch, and the presenter
 * calls back into showTimeLogs, showLoading and hideLoading. Scrolling down to the end sends the
 * last entry's start time to the presenter to load the next page.
 */
package com.dordalia.app.fragments.timelog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.adapters.timelog.TimeLogAdapter;
import com.dordalia.app.libraries.fragment.FragmentBase;
import com.dordalia.app.models.realm_objects.timelog_show.TimeLogDataTimeLogs;

import io.realm.Realm;
import io.realm.RealmList;

public class TimeLogFragment extends FragmentBase implements ITimeLog.IView {


	/**
	 * Argument keys; a missing START_TIME or END_TIME reads as 0, which the presenter treats as no
	 * bound.
	 */
	public static String TASK_ID = "task_id";
	public static String START_TIME = "start_time";
	public static String END_TIME = "end_time";
	public static String PROJECT_ID = "project_id";

	TimeLogAdapter adapter;
	TimeLogPresenter presenter;

	@BindView(R.id.timelog_list)
	RecyclerView timelog_list;

	@BindView(R.id.timelog_main_container)
	LinearLayout timelog_main_container;

	@BindView(R.id.timelog_refresh)
	SwipeRefreshLayout timelog_refresh;

	Realm realm;

	String task_id;
	long start_time;
	long end_time;

	String project_id;

	LinearLayoutManager llmanager;

	/**
	 * Next-page cursor: the last shown entry's started-at value as a string. While it is null,
	 * scrolling never requests more.
	 */
	String last = null;

	/**
	 * Set when a next-page request starts and cleared in showTimeLogs, so further scrolling sends
	 * no second request until results arrive.
	 */
	boolean isLoading = false;

	RealmList<TimeLogDataTimeLogs> timelog_data = new RealmList<>();


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate( R.layout.fragment_timelog, container, false );

		ButterKnife.bind( this, view );

		MainActivity.toolbarElevation( true );

		view.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.activity.setSearchVisible( false );
				MainActivity.activity.actionBar();
			}
		});

		project_id = getArguments().getString(PROJECT_ID);
		task_id = getArguments().getString(TASK_ID);
		start_time =  getArguments().getLong(START_TIME);
		end_time =  getArguments().getLong(END_TIME);

		realm = Realm.getDefaultInstance();

		llmanager = new LinearLayoutManager( getContext() );
		timelog_list.setLayoutManager( llmanager );

		// The presenter is still null at this point; the adapter receives the real one in
		// onResume.
		adapter = new TimeLogAdapter( timelog_data, presenter );
		timelog_list.setAdapter( adapter );

		timelog_refresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only the first resume creates the presenter and fetches. Later resumes hand the
		// fragment's Realm to the existing presenter and rebind it to the adapter without
		// refetching.
		if ( presenter == null  ){

				presenter = new TimeLogPresenter( this, realm, project_id );

				adapter.presenter = presenter;

				presenter.getTimeLogs( task_id, start_time, end_time );

		}else{

			presenter.setRealm( realm );

			adapter.presenter = presenter;

		}
	}

	@Override
	public void onBackKeyPress() {
		MainActivity.activity.setSearchVisible( true );
	}

	@Override
	public void WSconnected() {

	}

	@Override
	public void WSdisconnected() {

	}

	@Override
	public Context _getContext() {
		return getContext();
	}

	@Override
	public Activity _getActivity() {
		return getActivity();
	}

	@Override
	public void showTimeLogs(RealmList<TimeLogDataTimeLogs> timelogs) {

		timelog_data = timelogs;
		adapter.timelogs = timelogs;
		timelog_list.getAdapter().notifyDataSetChanged();

		timelog_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				int firstVisible = llmanager.findFirstVisibleItemPosition();
				int visibleItemCount = llmanager.getChildCount(); int totalItemCount = llmanager.getItemCount();

					// Example: first visible position 12 plus 8 visible children reaches a total
					// of 20. With dy > 0, no request in flight and a cursor set, the page after
					// last is requested.
					if (firstVisible + visibleItemCount >= totalItemCount && !isLoading && last != null  && dy > 0) {
						isLoading = true;
						presenter.loadMore( last, project_id );
					}
			}
		});

		if ( !timelogs.isEmpty() ) {
			// The cursor moves to the last entry of the newest results; an empty result keeps the
			// previous cursor.
			last = timelogs.last().getStarted_at().toString();
		}
		isLoading = false;
	}

	@Override
	public void showLoading() {
			// The call is posted, so setRefreshing runs from the view's message queue after work
			// already queued there.
			timelog_refresh.post(new Runnable() {
				@Override
				public void run() {
					timelog_refresh.setRefreshing(true);
				}
			});
	}

	@Override
	public void hideLoading() {
		timelog_refresh.setRefreshing(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		presenter.onDestory();

		MainActivity.activity.setSearchVisible( true );
	}
}
