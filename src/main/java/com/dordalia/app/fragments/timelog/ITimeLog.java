/*
 * Declares the time-log screen's contract: the view renders time-log entries and a loading
 * indicator, the presenter fetches a filtered first page or the next page, and the model hands
 * stored results back through setTimeLog.
 */
package com.dordalia.app.fragments.timelog;

import com.dordalia.app.libraries.core.IModelBase;
import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.timelog_show.ShowTimeLogData;
import com.dordalia.app.models.realm_objects.timelog_show.TimeLogDataTimeLogs;

import io.realm.RealmList;
import io.realm.RealmResults;

public interface ITimeLog {

	interface IView extends IViewBase{
		void showTimeLogs( RealmList<TimeLogDataTimeLogs> timelogs );
		void showLoading();
		void hideLoading();
	}

	interface IPresenter extends IPresenterBase{
		void getTimeLogs( String task_id, long from, long to );
		void loadMore( String time, String project );
	}

	interface IModel extends IModelBase{
		void setTimeLog( RealmResults<ShowTimeLogData> data );
	}
}
