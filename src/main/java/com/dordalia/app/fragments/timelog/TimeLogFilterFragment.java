/*
 * Shows a filter screen with one button. On create it copies the project id from its own arguments
 * into a new bundle. Pressing the button opens TimeLogFragment as a child fragment with that
 * bundle, and the toolbar gets elevation when the view is created.
 */
package com.dordalia.app.fragments.timelog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.libraries.fragment.FragmentBase;

public class TimeLogFilterFragment extends FragmentBase implements View.OnClickListener {

	@BindView(R.id.timellog_filter_btn)
	Button timellog_filter_btn;

	/**
	 * Arguments for TimeLogFragment; only PROJECT_ID is set, so that screen reads a null task and
	 * time bounds of 0, and the presenter requests the unfiltered list.
	 */
	Bundle bundle;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate( R.layout.fragment_filter_timelog,container,false );

		ButterKnife.bind(  this, view );

		MainActivity.toolbarElevation( true );

		bundle = new Bundle();

		bundle.putString( TimeLogFragment.PROJECT_ID, getArguments().getString("project_id") );

		timellog_filter_btn.setOnClickListener( this );

		return view;
	}

	@Override
	public void WSconnected() {

	}

	@Override
	public void WSdisconnected() {

	}

	@Override
	public void onBackKeyPress() {

	}

	@Override
	public void onClick(View v) {

		switch ( v.getId() ){

			case R.id.timellog_filter_btn:

				TimeLogFragment timeLogFragment = new TimeLogFragment();
				timeLogFragment.setArguments( bundle );
				MainActivity.activity.setFragmentChild( timeLogFragment, "TimeLog", null );
				break;
		}
	}
}
