/*
 * Shows a filterable list of a project's sheets in a dialog and, when one is picked, opens a
 * ListPicker for it. onCreateView inflates and binds the layout, opens a Realm and creates the
 * presenter, which then calls setSheets with the sheets to show. Text typed into the filter goes
 * to the adapter, and selected maps a row back to its ProjectSheet. The Realm opened here is
 * shared with the presenter and is closed in onDestroy after the presenter has been torn down.
 */
package com.dordalia.app.dialog.sheet_picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.dordalia.app.dialog.list_picker.ListPicker;
import com.dordalia.app.libraries.fragment.DialogFragmentBase;
import com.dordalia.app.models.realm_objects.sheet_get.ProjectSheet;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class SheetPicker extends DialogFragmentBase
  implements ISheetPicker.IView, View.OnClickListener, IStringAdapter, TextWatcher {

  static String TAG = "SheetPicker";

  @BindView(R.id.dialog_title) TextView dialog_title;
  @BindView(R.id.string_rv) RecyclerView string_rv;
  @BindView(R.id.close_dialog) ImageButton close_dialog;
  @BindView(R.id.next_step) ImageButton next_step;
  @BindView(R.id.filter) EditText filter;

  SheetPickerPresenter presenter;
  View view;
  MaterialDialog loading;
  Dialog contact_picker_dialog;

  StringAdapter string_adapter;

  /**
   * Argument keys read in onCreateView; GET_PROJECT defaults to false, which means stored sheets
   * are shown without a network fetch.
   */
  public static String GET_PROJECT = "get_project";
  public static String PROJECT_ID = "project_id";
  public static String TASK_ID = "task_id";

  public static SheetPicker newInstance() {
    return new SheetPicker();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // The inflated view is cached, so a repeated onCreateView returns the same view without
    // rebinding, reopening Realm or creating another presenter.
    if (view == null) {
      view = inflater.inflate((MainActivity.isRTL()) ? R.layout.dialog_string_picker_rtl : R.layout.dialog_string_picker_ltr, container, false);
      ButterKnife.bind(this, view);
      dialog_title.setText(getContext().getResources().getString(R.string.sheet));
      realm = Realm.getDefaultInstance();
      filter.addTextChangedListener(this);
      loading = new MaterialDialog.Builder(getContext())
        .content(getContext().getResources().getString(R.string.please_wait))
        .cancelable(false)
        .theme(Theme.LIGHT)
        .progress(true, 0)
        .build();
      // getArguments() must be non-null here. The presenter's constructor starts loading at once,
      // so everything it may call back into, the loading dialog and the bound views, is set up
      // above this line.
      presenter = new SheetPickerPresenter(this, realm, getArguments().getBoolean(GET_PROJECT, false), getArguments().getString(PROJECT_ID), getArguments().getString(TASK_ID));
      close_dialog.setOnClickListener(this);
      next_step.setOnClickListener(this);
    }
    return view;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.close_dialog:
        getDialog().dismiss();
        break;
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is destroyed first, dropping its view and model references, before the shared
    // Realm instance is closed.
    presenter.onDestory();
    realm.close();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Clearing the cached view means the next onCreateView inflates and binds again and builds a
    // new presenter.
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
    loading.hide();
  }

  @Override
  public void dismissDialog() {
    if (contact_picker_dialog != null) contact_picker_dialog.dismiss();
    this.dismiss();
  }

  @Override
  public void showToast(String message) {
    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Kept so selected can turn an adapter position back into a sheet; it is null until setSheets
   * runs.
   */
  public List<ProjectSheet> sheets_data = null;

  @Override
  public void setSheets(List<ProjectSheet> sheets_data) {
    this.sheets_data = sheets_data;
    ArrayList<String> sheets = new ArrayList<>();
    // Only titles go to the adapter, in the same order as sheets_data; for example, sheets [A, B]
    // give titles [A's title, B's title].
    for (ProjectSheet sheet_get : this.sheets_data) sheets.add(sheet_get.getTitle());
    string_adapter = new StringAdapter(getContext(), sheets , this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    string_rv.setLayoutManager(layoutManager);
    string_rv.setAdapter(string_adapter);
  }

  @Override
  public void projectCreated() {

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
  public void selected(int position) {
    // position indexes sheets_data directly, so position 1 picks the second sheet that setSheets
    // received.
    String sheet_id = sheets_data.get(position).getId();
    String project_id = presenter.getProjectID();
    ListPicker list_picker = new ListPicker();
    Bundle bundle = new Bundle();
    bundle.putString(ListPicker.PROJECT_ID, project_id);
    bundle.putString(ListPicker.TASK_ID, presenter.getTaskID());
    bundle.putString(ListPicker.SHEET_ID, sheet_id);
    list_picker.setArguments(bundle);
    // The child picker gets this dialog as parent_dialog and is shown through the child fragment
    // manager, which ties it to this fragment's lifecycle.
    list_picker.parent_dialog = getDialog();
    list_picker.show(getChildFragmentManager(), TAG);
  }

  private Realm realm;

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Typing before setSheets has built the adapter is ignored; after that, each change passes the
    // whole current text as the filter.
    if (string_adapter == null) return;
    string_adapter.setFilter(s.toString());
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
