/*
 * Presenter for the task-list picker: it keeps the project, sheet and task ids it was built with
 * and loads the sheet's task lists through a ProjectShowModel on the given Realm instance. Loading
 * runs from the constructor through init, so the view gets setLists before its own presenter field
 * is assigned. onDestory releases the model and drops the view and Realm references.
 */
package com.dordalia.app.dialog.list_picker;

import com.dordalia.app.fragments.project_show.IProjectShow;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.models.model.ProjectShowModel;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.Realm;

public class ListPickerPresenter extends Presenter implements IListPicker.IPresenter, IProjectShow.IModel {

	static String TAG = ListPickerPresenter.class.getSimpleName();
	private IListPicker.IView view;
	private Realm realm;
	private Long current_time;
	private Session session;
	private ProjectShowModel projectlist_model;
	private String project_id;
	private String sheet_id;
	private String task_id;

	public ListPickerPresenter( IListPicker.IView view, Realm realm, String project_id, String sheet_id, String task_id ) {
		this.view = view;
		this.realm = realm;
		current_time = System.currentTimeMillis();
		// The view must already have a context when the presenter is built.
		session = SessionHelper.getInstance( view._getContext() );
		projectlist_model = new ProjectShowModel( this, realm );
		this.project_id = project_id;
		this.sheet_id = sheet_id;
		this.task_id = task_id;

		// init runs last because it reads sheet_id and projectlist_model, which are assigned
		// above.
		init();
	}

	public String getProjectID() {
		return project_id;
	}

	public String getTaskID() {
		return task_id;
	}

	@Override
	public void init() {
		// The model's result is passed straight to the view, which walks it to build row titles.
		view.setLists( projectlist_model.getLists( sheet_id ) );
	}

	@Override
	public void setRealm( Realm realm ) {
		this.realm = realm;
		if ( projectlist_model == null ) {
			projectlist_model = new ProjectShowModel( null, realm );
		}
	}

	@Override
	public void onDestory() {
		// After this the model and view are null, so init must not be called again.
		projectlist_model.onDestory();
		projectlist_model = null;
		view = null;
		realm = null;
	}

	@Override
	public void setView( IListPicker.IView view ) {
		this.view = view;
	}

	@Override
	public IListPicker.IView getView() {
		return view;
	}

	@Override
	public void fetchProject( ProjectData projectData ) {
	}

	public String getSheetID() {
		return sheet_id;
	}
}
