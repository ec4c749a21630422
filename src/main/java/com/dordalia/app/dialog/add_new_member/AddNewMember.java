/*
 * Shows a dialog in which the user picks a project role from a filterable list and then a single
 * contact to invite into that role. The dialog creates an AddNewMemberPresenter, which reads the
 * project's roles from Realm and pushes them back through setRoles. Picking a role stores its id
 * on the presenter and opens ContactPickerDialog, whose getContacts callback hands the chosen
 * users to the presenter to send the invite. The presenter drives the loading dialog, the toasts
 * and the dismissal through the IView methods. The Realm instance is opened here, shared with the
 * presenter, and closed in onDestroy after the presenter has released it.
 */
package com.dordalia.app.dialog.add_new_member;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.adapters.string_adapter.IStringAdapter;
import com.dordalia.app.adapters.string_adapter.StringAdapter;
import com.dordalia.app.dialog.contact_picker.ContactPickerDialog;
import com.dordalia.app.dialog.contact_picker.IContactPicker;
import com.dordalia.app.libraries.fragment.DialogFragmentBase;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.global.userRoles;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class AddNewMember extends DialogFragmentBase implements IAddNewMember.IView,
                                                                View.OnClickListener,
                                                                IContactPicker.Callback,
                                                                IStringAdapter,
                                                                TextWatcher {
    static String TAG = "AddNewMember";
    public static String MEMBERSHIP_KEY = "membership_key";
    public static String PROJECT_ID = "project_id";

    // View elements
    View view;
    //List Item
    @BindView(R.id.roles_rv)
    RecyclerView roles_rv;
    // Dialog close button
    @BindView(R.id.close_dialog)
    ImageButton close_dialog;
    // Next step button
    @BindView(R.id.next_step)
    ImageButton next_step;
    // Roles filter field
    @BindView(R.id.filter)
    EditText filter;
    // loading material dailog
    MaterialDialog loading;
    // Presenter for this dialog
    AddNewMemberPresenter presenter;
    // Realm instance
    private Realm realm;
    // List Adapter
    StringAdapter roles_adapter;
    /**
     * Kept in the same order as the names given to the adapter, so a list position indexes
     * straight into this list in selected.
     */
    public List<userRoles> roles_data = null;
    Dialog contact_picker_dialog;

    public static AddNewMember newInstance() {
        return new AddNewMember();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Builds the layout only when no view is cached; otherwise the existing view is returned
        // unchanged. getArguments must carry PROJECT_ID and MEMBERSHIP_KEY for the presenter.
        if(view == null){
            // Set The RTL layout if the local Language is RTL
            int dialog_view = MainActivity.isRTL() ? R.layout.dialog_add_new_member_rtl
                    : R.layout.dialog_add_new_member_ltr;
            // Inflate the view
            view = inflater.inflate(dialog_view, container,false);
            //Butter Knife binder
            ButterKnife.bind(this, view);
            //get Realm instance
            realm = Realm.getDefaultInstance();
            // Init the presenter and view
            presenter = new AddNewMemberPresenter(this, realm, getArguments().getString(PROJECT_ID),
                                                  getArguments().getString(MEMBERSHIP_KEY));
            // ButterKnife.bind has already run, and the presenter constructor has already called
            // setRoles. So roles_rv is bound and roles_adapter normally exists before any filter
            // text can arrive.
            filter.addTextChangedListener(this);


            // The loading dialog is indeterminate and not cancelable, so the user cannot dismiss
            // it; only hideLoading, called from the presenter's callbacks, removes it.
            loading = new MaterialDialog.Builder(getContext())
                    .content(getContext().getResources().getString(R.string.please_wait))
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .progress(true, 0)
                    .build();

            // click listeners
            close_dialog.setOnClickListener(this);
            next_step.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_dialog) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released before the Realm instance it shares is closed, so its model is
        // released and its pending network calls are canceled first.
        presenter.onDestory();
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        view = null;
    }

    @Override
    public void getContacts(ArrayList<Users> users, Dialog contact_picker_dialog) {
        // An empty pick keeps the dialog open and shows a toast. Otherwise the users must be set
        // on the presenter before addNewMember runs, because addNewMember reads them.
        if (users.size() == 0) {
            showToast(_getContext().getResources().getString(R.string.you_need_to_select_user));
        } else {
            presenter.users = users;
            presenter.addNewMember();
        }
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
        // Closes the contact picker first, if one is held, then this dialog.
        if (contact_picker_dialog != null) {
            this.contact_picker_dialog.dismiss();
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
    public void setRoles(List<userRoles> roles_data) {
        // Called from the presenter constructor during onCreateView, so roles_rv is already bound.
        // Role names are copied in list order, so adapter position 2 maps to roles_data.get(2).
        this.roles_data = roles_data;

        /**
         * Build list of
         String data so i can send it to the String Adapter
         so it can build the rv list
          */
        ArrayList<String> list = new ArrayList<>();
        // Loop in projects roles list and put them in the list of string
        for (userRoles r : this.roles_data ) {
            list.add(r.getName());
        }

        // Now create the adapter of string and give it that list
        roles_adapter = new StringAdapter(getContext(), list, this);
        // Then bind it to your layout manger and put the laoyt and adapter into rv
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        roles_rv.setLayoutManager(llm);
        roles_rv.setAdapter(roles_adapter);
    }


    @Override
    public Context _getContext() {
        return getContext();
    }

    @Override
    public Activity _getActivity() {
        return getActivity();
    }


    /**
     * Stores the chosen role's id on the presenter before opening the picker, because addNewMember
     * reads role_id when the contacts come back. The picker allows one pick, does not read from
     * the device contacts, and reports back to getContacts through callback.
     */
    @Override
    public void selected(int position) {
        // Save the role id
        presenter.role_id = roles_data.get(position).getId();
        // Now show the contact picker dialog
        ContactPickerDialog contact_picker_dialog = new ContactPickerDialog();
        Bundle args = new Bundle();
        args.putBoolean(ContactPickerDialog.PICK_ONE, true);
        args.putBoolean(ContactPickerDialog.READ_FROM_CONTACT, false);
        contact_picker_dialog.setArguments(args);
        contact_picker_dialog.disableAnimation();
        contact_picker_dialog.callback = this;
        contact_picker_dialog.show(getChildFragmentManager(), ContactPickerDialog.TAG);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The guard covers text that arrives before setRoles has created the adapter.
        if (roles_adapter != null)
            roles_adapter.setFilter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
