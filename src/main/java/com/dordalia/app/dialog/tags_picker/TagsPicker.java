/*
 * Shows a project's tags in a dialog, narrows the list as the user types, and reports the tapped
 * position to an optional listener. onCreateView inflates a layout chosen by text direction, binds
 * the views, opens the default Realm and builds a presenter, whose constructor immediately loads
 * the tags back through setTags. Typing in the filter field goes to the adapter, and closing this
 * dialog also closes parent_dialog if one was set. The Realm opened here is closed in onDestroy,
 * after the presenter is torn down.
 */
package com.dordalia.app.dialog.tags_picker;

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
import com.dordalia.app.libraries.realofit.helper.StringRealm;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class TagsPicker extends DialogFragmentBase implements ITagsPicker.IView, View.OnClickListener,IStringAdapter,TextWatcher {
    Dialog contact_picker_dialog;
    MaterialDialog loading;
    /**
     * Holds the list last passed to setTags; it stays null until then, and selected() indexes into
     * it.
     */
    public List<StringRealm> tags = null;
    static String TAG = "TagsPicker";

    TagsPickerPresenter presenter;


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
     * Argument key for the project id; the arguments bundle must be set, since onCreateView calls
     * getArguments().getString without a null check.
     */
    public static String PROJECT_ID = "project_id";


    StringAdapter string_adapter;

    private Realm realm;
    public Dialog parent_dialog;
    /**
     * Optional receiver of selections; selected() forwards to it only when it is non-null.
     */
    public IStringAdapter cb = null;

    public static TagsPicker newInstance() {
        return new TagsPicker();
    }

    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is built only while no view is cached; onResume clears the cache, so a later
        // call inflates, binds and creates a presenter again.
        if (view == null) {
            view = inflater.inflate(MainActivity.isRTL() ?  R.layout.dialog_string_picker_rtl:R.layout.dialog_string_picker_ltr, container, false);
            ButterKnife.bind(this, view);


            dialog_title.setText(getContext().getResources().getString(R.string.tasklist));

            realm = Realm.getDefaultInstance();
            // Views must be bound before this line, because the presenter's constructor calls
            // setTags, which fills string_rv straight away.
            presenter = new TagsPickerPresenter(this, realm,getArguments().getString(PROJECT_ID));

            filter.addTextChangedListener(this);



            // A non-cancelable, indeterminate progress dialog that showLoading and hideLoading
            // reuse.
            loading = new MaterialDialog.Builder(getContext())
                    .content(getContext().getResources().getString(R.string.please_wait))
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .progress(true, 0)
                    .build();



            close_dialog.setOnClickListener(this);
            next_step.setOnClickListener(this);




        }

        return view;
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
    public void OnConnect() {

    }

    @Override
    public void OnDisconnect() {

    }

    @Override
    public void projectCreated() {

    }

    @Override
    public void onClick(View v) {
        // Only close_dialog has a case, so a click on next_step, which also uses this listener,
        // does nothing here.
        switch (v.getId()) {

            case R.id.close_dialog:
                getDialog().dismiss();

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter releases its model before the Realm it was given is closed.
        presenter.onDestory();
        realm.close();

    }


    @Override
    public void onResume() {
        super.onResume();
        this.view = null;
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

        dismiss();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTags(List<StringRealm> tags) {
        this.tags = tags;

        ArrayList<String> values = new ArrayList<>();
        // Values keep the order of tags, so an adapter index maps straight back to tags.get(index)
        // in selected(); an empty list gives an empty adapter.
        for(StringRealm string:tags) {
            values.add(string.getVal());
        }

        // Each call replaces any previous adapter and layout manager with fresh ones.
        string_adapter = new StringAdapter(getContext(),values, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        string_rv.setLayoutManager(layoutManager);
        string_rv.setAdapter(string_adapter);

    }

    @Override
    public void selected(int index) {
        // index must be a valid position in tags or get throws; the same index is passed on to cb
        // unchanged.
        String string = this.tags.get(index).getVal();

        if(this.cb != null) {
            this.cb.selected(index);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing this picker also closes the dialog it was opened from, when one was set.
        if(parent_dialog != null) {
            parent_dialog.dismiss();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The adapter exists only after setTags, so text typed earlier is ignored; the whole
        // current text, not just the changed part, becomes the filter.
        if(this.string_adapter != null) {
            this.string_adapter.setFilter(s.toString());

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
