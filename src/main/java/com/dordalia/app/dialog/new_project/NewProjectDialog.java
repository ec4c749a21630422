/*
 * A dialog fragment that asks for a project name and an optional encryption choice, then has
 * NewProjectPresenter create the project. The presenter, built on a Realm instance opened on first
 * view creation, decides whether the encryption checkbox is shown at all. Ticking the box checks
 * the session's public key: without a key the box is unticked again and a snackbar offers a
 * password-change flow, and with a key an encryption document dialog is shown. When the presenter
 * calls dismissDialog, every ProjectlistFragment in the same fragment manager is refreshed before
 * this dialog closes.
 */
package com.dordalia.app.dialog.new_project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.dialog.change_password.ChangePasswordDialog;
import com.dordalia.app.dialog.contact_picker.IContactPicker;
import com.dordalia.app.dialog.encryption_document.EncryptionDoc;
import com.dordalia.app.fragments.projectlist.ProjectlistFragment;
import com.dordalia.app.libraries.fragment.DialogFragmentBase;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.Realm;

import java.util.ArrayList;

public class NewProjectDialog extends DialogFragmentBase implements INewProject.IView, View.OnClickListener, IContactPicker.Callback, CompoundButton.OnCheckedChangeListener {

	static String TAG = "NewProjectDialog";
	Dialog contact_picker_dialog;
	@BindView(R.id.project_name_textinput)
	TextInputLayout project_name_textinput;
	@BindView(R.id.close_dialog)
	ImageButton close_dialog;
	@BindView(R.id.next_step)
	ImageButton next_step;
	@BindView(R.id.encrypt_toggle)
	CheckBox encrypt_toggle;
	MaterialDialog loading;

	NewProjectPresenter presenter;
	View view;

	Snackbar snackbar;

	private Realm realm;
	Session session;
	private boolean encryptionEnabled = false;

	public static NewProjectDialog newInstance() {
		return new NewProjectDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is cached, but onResume clears it, so a later onCreateView inflates
		// and binds again with a new presenter.
		if (view == null) {
			if (MainActivity.isRTL()) {
				view = inflater.inflate(R.layout.dialog_new_project_rtl, container, false);
			} else {
				view = inflater.inflate(R.layout.dialog_new_project_ltr, container, false);
			}
			ButterKnife.bind(this, view);

			// Hidden by default; showEncryptionToggle makes it visible and is the only place that
			// attaches the checked-change listener.
			encrypt_toggle.setVisibility(View.GONE);

			realm = Realm.getDefaultInstance();
			presenter = new NewProjectPresenter(this, realm);

			loading = new MaterialDialog.Builder(getContext())
					.title("Creating project")
					.content("Please wait")
					.cancelable(false)
					.theme(Theme.LIGHT)
					.progress(true, 0)
					.build();

			close_dialog.setOnClickListener(this);
			next_step.setOnClickListener(this);

			if (presenter.getEncryptionStatus()) {
				showEncryptionToggle();
			}

			session = SessionHelper.getInstance(getContext());

		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close_dialog:
				getDialog().dismiss();
				break;
			case R.id.next_step:
				// Only an exactly empty name is rejected: "" shows the required-name error, while
				// "  " is passed to the presenter as it stands.
				if (!project_name_textinput.getEditText().getText().toString().equals("")) {
					project_name_textinput.setErrorEnabled(false);
					// The encryption flag is the checkbox state, which stays false while the box
					// is hidden and never set.
					presenter.createProject(project_name_textinput.getEditText().getText().toString(), encrypt_toggle.isChecked());
				} else {
					project_name_textinput.setErrorEnabled(true);
					project_name_textinput.setError(getResources().getString(R.string.project_name_required));
				}
				break;
			// The snackbar from srpMigrationNeeded uses this dialog as its action listener, so its
			// action button arrives here by id and opens ChangePasswordDialog with SRP_MIGRATION
			// set.
			case R.id.snackbar_action:
				Bundle data = new Bundle();
				data.putBoolean(ChangePasswordDialog.SRP_MIGRATION, true);
				ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog();
				changePasswordDialog.setArguments(data);
				changePasswordDialog.show(getFragmentManager(), TAG);
				break;
		}
	}


	@Override
	public void OnConnect() {

	}

	@Override
	public void OnDisconnect() {

	}

	@Override
	public void getContacts(ArrayList<Users> contacts, Dialog dialog_contacts) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter is released before the Realm instance it was built on is closed.
		presenter.onDestory();
		realm.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		view = null;
	}

	@Override
	public void showLoading() {
		loading.show();
	}

	@Override
	public void hideLoading() {
		loading.hide();
	}

	@Override
	public void dismissDialog() {
		if (contact_picker_dialog != null) {
			contact_picker_dialog.dismiss();
		}

		// Refreshes every ProjectlistFragment held by the fragment manager that holds this dialog,
		// so a project list there shows the new project.
		for (Fragment fragment : getFragmentManager().getFragments()) {
			if (fragment instanceof ProjectlistFragment) {
				((ProjectlistFragment) fragment).onRefresh();
			}
		}

		this.dismiss();
	}

	@Override
	public void showToast(String message) {
		Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
	}


	@Override
	public void projectCreated() {

	}


	@Override
	public void srpMigrationNeeded() {
		View rootView = getView();
		// Indefinite, so the snackbar stays until its action is used or it is dismissed; the
		// action text is then turned blue and its background removed.
		snackbar = Snackbar.make(rootView, R.string.srp_migration_snackbar, Snackbar.LENGTH_INDEFINITE)
				.setAction(R.string.go_on, NewProjectDialog.this);
		TextView actionTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_action);
		actionTextView.setTextColor(Color.BLUE);
		actionTextView.setBackground(null);
		snackbar.show();
	}


	@Override
	public void showEncryptionToggle() {
		encrypt_toggle.setVisibility(View.VISIBLE);
		// Because the listener is attached only here, ticking the box does nothing unless the
		// toggle has been shown.
		encrypt_toggle.setOnCheckedChangeListener(this);
	}

	@Override
	public void onEncryptionAccept(boolean accept) {
		if (accept)
			encrypt_toggle.setChecked(true);
		else
			encrypt_toggle.setChecked(false);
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
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only ticking runs the key check; unticking needs no action.
		if (isChecked) {
			if (session.getPublic_key() == null) {
				// Unticking from inside the listener calls onCheckedChanged again with false,
				// which returns at once.
				encrypt_toggle.setChecked(false);
				srpMigrationNeeded();
			} else {
				showEncryptionDoc();
			}
		}
	}

	private void showEncryptionDoc() {
		EncryptionDoc encryptionDoc = new EncryptionDoc();
		encryptionDoc.setViewInterface(this);
		encryptionDoc.setCancelable(false);
		// Added to the activity's fragment manager without a container or tag. Because it is not
		// cancelable, back presses and outside touches do not close it.
		getActivity().getSupportFragmentManager().beginTransaction().add(encryptionDoc, null).commit();
	}

	private void showLocationDialog() {
	}
}
