/*
 * Dialog fragment that shows a filterable list of section names. A tapped row is either reported
 * to a callback or handed to the presenter, which moves the task into that section. onCreateView
 * inflates the layout, binds views, opens a Realm and builds the presenter, whose constructor
 * immediately calls setSections to fill the list. Text typed in the filter field is forwarded to
 * the adapter, and the presenter drives the loading dialog, toasts and dismissal.
 */
package com.dordalia.app.dialog.section_picker;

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
import com.dordalia.app.libraries.fragment.DialogFragmentBase;
import com.dordalia.app.models.realm_objects.project_get.ProjectSheetTaskListSections;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class SectionPicker extends DialogFragmentBase implements ISectionPicker.IView, View.OnClickListener, IStringAdapter, TextWatcher {

    /**
     * Argument keys read in onCreateView; the arguments bundle must be set, since getArguments()
     * is dereferenced without a check.
     */
    public static String PROJECT_ID = "project_id";
    public static String SHEET_ID = "sheet_id";
    public static String LIST_ID = "list_id";
    public static String TASK_ID = "task_id";

    public Dialog parent_dialog;

    static String TAG = "ListPicker";
    /**
     * When set, row taps go to this callback instead of updating the task.
     */
    public IStringAdapter cb;
    /**
     * Sections currently shown, built in the same order as the adapter rows, so a row position
     * indexes into it directly.
     */
    public List<ProjectSheetTaskListSections> section_data = null;
    SectionPickerPresenter presenter;
    MaterialDialog loading;
    @BindView(R.id.dialog_title)
    TextView dialog_title;
    @BindView(R.id.string_rv)
    RecyclerView string_rv;
    @BindView(R.id.close_dialog)
    ImageButton close_dialog;
    @BindView(R.id.next_step)
    ImageButton next_step;
    @BindView(R.id.filter)
    EditText filter;
    /**
     *  Constructors
     **/
    public SectionPicker() {
    }

    public static SectionPicker newInstance() {
        return new SectionPicker();
    }

    private Realm realm;

    Dialog contact_picker_dialog;

    View view;

    StringAdapter string_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is cached so a repeated onCreateView reuses it instead of rebuilding
        // the presenter and Realm; onResume clears the cache, so a later call inflates afresh.
        if (this.view == null) {
            this.view = inflater.inflate(
                    MainActivity.isRTL() ? R.layout.dialog_string_picker_rtl : R.layout.dialog_string_picker_ltr
                    , container, false);
            ButterKnife.bind(this, this.view);
            dialog_title.setText(getContext().getResources().getString(R.string.tasklist));
            // This Realm is owned by the fragment and closed in onDestroy; the presenter only
            // borrows it.
            realm = Realm.getDefaultInstance();
            // The presenter constructor already calls setSections, so the list is filled before
            // this method returns.
            presenter = new SectionPickerPresenter(this, realm,
                    getArguments().getString(PROJECT_ID),
                    getArguments().getString(SHEET_ID),
                    getArguments().getString(LIST_ID),
                    getArguments().getString(TASK_ID)
            );
            filter.addTextChangedListener(this);
            loading = new MaterialDialog.Builder(getContext())
                    .content(getContext().getResources().getString(R.string.please_wait))
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .progress(true, 0)
                    .build();
            this.close_dialog.setOnClickListener(this);
            this.next_step.setOnClickListener(this);
        }
        return this.view;
    }

    @Override
    public void onClick(View v) {
        // Only close_dialog has an action here.
        switch (v.getId()) {
            case R.id.close_dialog:
                getDialog().dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released before the Realm closes, so it no longer holds a reference to
        // the closed instance.
        presenter.onDestory();
        this.realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.view = null;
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
        dismiss();
    }

    @Override
    public void showToast(String data) {
        Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setSections(List<ProjectSheetTaskListSections> sections) {
        // Row labels are built in the same order as the sections, keeping positions aligned with
        // section_data; a fresh adapter replaces any earlier one.
        this.section_data = sections;
        ArrayList<String> data = new ArrayList<>();
        for (ProjectSheetTaskListSections section : section_data
                ) {
            data.add(section.getName());
        }
        this.string_adapter = new StringAdapter(getContext(), data, this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        this.string_rv.setLayoutManager(llm);
        this.string_rv.setAdapter(this.string_adapter);
    }

    @Override
    public void projectCreated() {

    }

    @Override
    public Context _getContext() {
        return this.getContext();
    }

    @Override
    public Activity _getActivity() {
        return this.getActivity();
    }

    @Override
    public void selected(int position) {
        // Without a callback, the row's order string is parsed as an int and sent through the
        // presenter; a non-numeric order throws NumberFormatException. For example, order "3" sets
        // section_order to 3 before updateTask runs.
        if (cb == null) {
            String order = this.section_data.get(position).getOrder();
            presenter.section_order = Integer.parseInt(order);
            presenter.updateTask();
        } else {
            this.cb.selected(position);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Dismissing this picker also dismisses the dialog that opened it, when one was set.
        if (parent_dialog != null) {
            parent_dialog.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The adapter exists only after setSections, so earlier text changes are ignored.
        if (string_adapter != null) {
          this.string_adapter.setFilter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
