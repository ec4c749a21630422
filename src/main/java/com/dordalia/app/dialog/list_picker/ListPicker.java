/*
 * A dialog fragment that lets the user choose one task list of a sheet and then opens a section
 * picker for it. On first view creation it inflates a right-to-left or left-to-right layout, binds
 * the views, opens a Realm instance and builds a ListPickerPresenter. The presenter's constructor
 * calls back into setLists at once, which fills the recycler view with list titles. Picking a row
 * hands the list, project, sheet and task ids to SectionPicker, and typing in the filter field
 * narrows the adapter.
 */
package com.dordalia.app.dialog.list_picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.adapters.string_adapter.IStringAdapter;
import com.dordalia.app.adapters.string_adapter.StringAdapter;
import com.dordalia.app.dialog.section_picker.SectionPicker;
import com.dordalia.app.libraries.fragment.DialogFragmentBase;
import com.dordalia.app.models.realm_objects.task_list_get.ProjectSheetTaskList;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class ListPicker extends DialogFragmentBase implements IListPicker.IView, View.OnClickListener, IStringAdapter, TextWatcher {

	static String TAG = ListPicker.class.getSimpleName();

	/**
	 * Argument keys read in onCreateView, where getArguments() is used without a null check, so
	 * the arguments must be set before the view is created.
	 */
	public static String PROJECT_ID = "project_id";
	public static String SHEET_ID = "sheet_id";
	public static String TASK_ID = "task_id";

	Dialog contact_picker_dialog;
	@BindView( R.id.dialog_title )
	TextView dialog_title;
	@BindView( R.id.string_rv )
	RecyclerView string_rv;
	@BindView( R.id.close_dialog )
	ImageButton close_dialog;
	@BindView( R.id.next_step )
	ImageButton next_step;
	@BindView( R.id.filter )
	EditText filter;

	MaterialDialog loading;
	StringAdapter string_adapter;
	/**
	 * Public and assignable from outside; onDismiss closes whatever dialog it holds.
	 */
	public Dialog parent_dialog;
	ListPickerPresenter presenter;
	/**
	 * Kept in the same order as the adapter's titles, so that selected can turn a row position
	 * back into a list id.
	 */
	public List<ProjectSheetTaskList> list_data = null;
	View view;
	private Realm realm;

	public static ListPicker newInstance() {
		return new ListPicker();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		super.onCreateView( inflater, container, savedInstanceState );
		// The inflated view is cached, but onResume clears it, so a later onCreateView inflates,
		// binds and builds a presenter again.
		if ( view == null ) {
			if ( MainActivity.isRTL() ) {
				view = inflater.inflate( R.layout.dialog_string_picker_rtl, container, false );
			} else {
				view = inflater.inflate( R.layout.dialog_string_picker_ltr, container, false );
			}
			ButterKnife.bind( this, view );
			dialog_title.setText( getContext().getResources().getString( R.string.tasklist ) );

			realm = Realm.getDefaultInstance();
			// The presenter calls setLists during construction, so the views must already be bound
			// and the arguments must carry all three ids.
			presenter = new ListPickerPresenter( this, realm, getArguments().getString( PROJECT_ID ), getArguments().getString( SHEET_ID ), getArguments().getString( TASK_ID ) );

			filter.addTextChangedListener( this );

			loading = new MaterialDialog.Builder( getContext() )
					.content( getContext().getResources().getString( R.string.please_wait ) )
					.cancelable( false )
					.theme( Theme.LIGHT )
					.progress( true, 0 )
					.build();

			close_dialog.setOnClickListener( this );
			next_step.setOnClickListener( this );
		}
		return view;
	}

	@Override
	public void onClick( View v ) {
		switch ( v.getId() ) {
			case R.id.close_dialog:
				// Dismissing the dialog runs onDismiss, which also closes parent_dialog if one is
				// set.
				getDialog().dismiss();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter is released before the Realm instance is closed, since the presenter's
		// model was built on that instance.
		presenter.onDestory();
		realm.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		view = null;
	}

	@Override
	public void OnConnect() {
	}

	@Override
	public void OnDisconnect() {
	}

	@Override
	public void showLoading() {
		loading.show();
	}

	@Override
	public void hideLoading() {
		// hide keeps the dialog object, so showLoading can show the same dialog again.
		loading.hide();
	}

	@Override
	public void dismissDialog() {
		if ( contact_picker_dialog != null ) {
			contact_picker_dialog.dismiss();
		}
		this.dismiss();
	}

	@Override
	public void showToast( String message ) {
		Toast.makeText( getContext(), message, Toast.LENGTH_SHORT ).show();
	}

	@Override
	public void projectCreated() {

	}

	@Override
	public void setLists( List<ProjectSheetTaskList> lists ) {
		this.list_data = lists;
		ArrayList<String> stringList = new ArrayList<>();
		// Titles are copied in list order, so with lists A and B the rows read "A", "B". Each call
		// builds a new adapter and layout manager in place of the old ones.
		for ( ProjectSheetTaskList projectSheetTaskList : list_data ) {
			stringList.add( projectSheetTaskList.getTitle() );
		}
		string_adapter = new StringAdapter( getContext(), stringList, this );
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getContext() );
		string_rv.setLayoutManager( linearLayoutManager );
		string_rv.setAdapter( string_adapter );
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
	public void selected( int position ) {
		// Indexes list_data directly, so position must fall within the lists last passed to
		// setLists.
		String listID = list_data.get( position ).getId();
		String projectID = presenter.getProjectID();
		String sheetID = presenter.getSheetID();

		SectionPicker sectionPicker = new SectionPicker();
		Bundle data = new Bundle();
		data.putString( SectionPicker.SHEET_ID, sheetID );
		data.putString( SectionPicker.PROJECT_ID, projectID );
		data.putString( SectionPicker.LIST_ID, listID );
		data.putString( SectionPicker.TASK_ID, presenter.getTaskID() );
		sectionPicker.setArguments( data );
		// The section picker gets this picker's dialog as its parent_dialog and is shown as a
		// child fragment, tagged with this class's simple name.
		sectionPicker.parent_dialog = getDialog();
		sectionPicker.show( getChildFragmentManager(), TAG );
	}

	@Override
	public void onDismiss( DialogInterface dialog ) {
		super.onDismiss( dialog );
		// Closing this picker also closes the dialog stored in parent_dialog.
		if ( parent_dialog != null ) {
			parent_dialog.dismiss();
		}
	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count ) {
		// Text typed before setLists has built the adapter is ignored.
		if ( string_adapter != null ) {
			string_adapter.setFilter( s.toString() );
		}
	}

	@Override
	public void afterTextChanged( Editable s ) {
	}
}
