/*
 * Fetches time-log pages with Retrofit and saves them through TimelogModel, which reports back via
 * setTimeLog so the first stored record's entries reach the view. getTimeLogs requests the first
 * page and loadMore requests the next one. Both share one callback and the load_more flag, which
 * is passed to the model along with each page.
 */
package com.dordalia.app.fragments.timelog;

import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.models.model.TimelogModel;
import com.dordalia.app.models.realm_objects.timelog_show.ShowTimeLog;
import com.dordalia.app.models.realm_objects.timelog_show.ShowTimeLogData;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.config.Config;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.realm.Realm;
import io.realm.RealmResults;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeLogPresenter extends Presenter implements ITimeLog.IPresenter,ITimeLog.IModel {

	Realm realm;

	ITimeLog.IView view;

	TimelogModel model;

	String project_id;
	Session session;
	Call<ShowTimeLog> get_time_logs;

	/**
	 * Written before each enqueue and read when a response arrives; only one call field is kept,
	 * so the flag matches the latest request.
	 */
	boolean load_more;
	Callback<ShowTimeLog> get_time_logs_req = new Callback<ShowTimeLog>() {
		@Override
		public void onResponse(Call<ShowTimeLog> call, Response<ShowTimeLog> response) {

			// Unsuccessful responses and empty pages save nothing, but the loading indicator is
			// still hidden.
			if ( response.isSuccessful()  ){

				if ( response.body().getData().getTimelogs().size() > 0 ){
					// The SERVER_TIME header must be present and numeric, or parseLong throws.
					// It is divided by 1000, e.g. 1500000000123 becomes 1500000000.
					model.saveData(response.body().getData(), Long.parseLong( response.headers().get( Config.SERVER_TIME )  )/1000, load_more);
				}

			}

			if ( view != null  ) {
				view.hideLoading();
			}
		}

		@Override
		public void onFailure(Call<ShowTimeLog> call, Throwable t) {
			if ( view != null  ){
				view.hideLoading();
			}
		}
	};


	public TimeLogPresenter(ITimeLog.IView view, Realm realm, String project_id) {

		this.view = view;
		this.realm = realm;
		this.model = new TimelogModel( this,realm );

		this.session = SessionHelper.getInstance( view._getContext() );
		this.project_id = project_id;

		this.init();
	}

	public String getProjectID(){	return  this.project_id; }

	@Override
	public void init() {}

	@Override
	public void setRealm(Realm realm) {
		model.setRealm( realm );
	}

	@Override
	public void onDestory() {
		model.onDestory();
		realm = null;
		// Only the call held in get_time_logs, the most recent one, is cancelled.
		if ( get_time_logs != null  ){ get_time_logs.cancel(); }
	}

	@Override
	public void setTimeLog(RealmResults<ShowTimeLogData> data) {
		// Only the first stored record is shown; data must not be empty, or first() throws.
		view.showTimeLogs(data.first().getTimelogs());
	}

	@Override
	public void getTimeLogs(String task_id, long from, long to) {

		view.showLoading();

		load_more = false;

		// A null task with both bounds at 0 requests the unfiltered list. Otherwise each zero
		// bound is sent as null; for example, from=0 and to=1700 sends only the upper bound.
		if ( task_id == null && from == 0 && to == 0  ){

			get_time_logs = RetrofitBuilder.getInstance( ShowTimeLog.class, view._getContext() ).getFilteredTimelog(
					session.getApp_key(), project_id,
					null, null, null, null,  10
			);
			get_time_logs.enqueue( get_time_logs_req );

		}else {

			get_time_logs = RetrofitBuilder.getInstance( ShowTimeLog.class, view._getContext() ).getFilteredTimelog(
					session.getApp_key(), project_id, task_id, from != 0 ? from : null, to != 0 ? to : null,null, 10
			);
			get_time_logs.enqueue( get_time_logs_req );
		}
	}

	@Override
	public void loadMore(String time, String project) {
		// The cursor time replaces the task and time filters, and the project argument is used
		// rather than the stored project_id.
		get_time_logs = RetrofitBuilder.getInstance( ShowTimeLog.class, view._getContext() ).getFilteredTimelog(
				session.getApp_key(), project, null, null, null, time,  10
		);
		load_more = true;
		get_time_logs.enqueue( get_time_logs_req );
		view.showLoading();
	}
}
