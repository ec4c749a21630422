/*
 * Shows users or device contacts in a list and returns one email address typed into a text field.
 * onCreateView reads the pick_one and read_from_contact flags from the arguments, builds the view
 * once per instance, opens a Realm and creates a ContactPickerPresenter, which reports lists back
 * through addAllContacts and returnSelectContact. In contact mode the read-contacts permission is
 * requested, and presenter.read_contact records whether contacts may be read. The return button
 * hands callback one Users holding the typed email when it is valid, and shows a toast otherwise;
 * callback must be set before then. The Realm is closed in onDestroy.
 */
package com.dordalia.app.dialog.contact_picker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.adapters.contact_picker_adapter.ContactPickerAdapter;
import com.dordalia.app.libraries.fragment.DialogFragmentBase;
import com.dordalia.app.libraries.permission.IPermission;
import com.dordalia.app.libraries.permission.Permission;
import com.dordalia.app.libraries.validate.ValidationHelper;
import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class ContactPickerDialog extends DialogFragmentBase implements IPermission.contactRead,IContactPicker.IView,View.OnClickListener {
    public static String TAG="ContactPickerDialog";
    public static String PICK_ONE="pick_one";
    public static String PROJECT_ID="project_id";
    public static String READ_FROM_CONTACT="read_from_contact";
    public static String TASK_ID="task_id";

    View view;
    /**
     * When true only the last user the presenter reports is marked selected.
     */
    Boolean pick_one=false;
    Boolean read_from_contact=false;
    Boolean email,user;
    GridLayoutManager LLmanager;
    @BindView(R.id.contact_picker_rv)
    RecyclerView contact_picker_rv;
    List<Users> users=new ArrayList<>();
    public IContactPicker.Callback callback;
    ContactPickerAdapter contact_picker_adapter;
    ContactPickerPresenter presenter;
    @BindView(R.id.return_contact)
    ImageButton return_contact;

    @BindView(R.id.selected_users)
    AppCompatEditText selected_users;

    @BindView(R.id.actionbar_title)
    TextView actionbar_title;

    Realm realm;

    @BindView(R.id.close_dialog)
    ImageButton close_dialog;
    public List<Users> selected_users_in=new ArrayList<>();

    ArrayList<Users> return_users=new ArrayList<>();
    public ContactPickerDialog() {
        
    }
    /**
     * The empty Bundle is where the caller puts PICK_ONE, READ_FROM_CONTACT, TASK_ID or PROJECT_ID
     * before showing the dialog.
     */
    public static ContactPickerDialog newInstance() {
        ContactPickerDialog fragment = new ContactPickerDialog();
        fragment.disableAnimation();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Both flags are read on every call, even when the earlier view is reused.
        if(getArguments()!=null){
            pick_one=getArguments().getBoolean(PICK_ONE,false);
        }
        if(getArguments()!=null){
            read_from_contact=getArguments().getBoolean(READ_FROM_CONTACT,false);
        }
        // A second onCreateView on the same instance returns the kept view without binding again,
        // opening another Realm or building another presenter.
        if (view == null) {
            // Shared with the presenter and closed in onDestroy.
            realm=Realm.getDefaultInstance();
            view= inflater.inflate(MainActivity.isRTL() ?
                    R.layout.dialog_contact_picker_rtl : R.layout.dialog_contact_picker_ltr, container, false);
            ButterKnife.bind(this,view);
            close_dialog.setOnClickListener(this);
            return_contact.setOnClickListener(this);
            LLmanager=new GridLayoutManager(_getContext(),1);
            contact_picker_rv.setLayoutManager(LLmanager);
            contact_picker_rv.setItemAnimator(new DefaultItemAnimator());
            presenter=new ContactPickerPresenter(this,realm);
            // In contact mode permission handling goes through Permission.contactRead with this
            // dialog as its callback.
            if(read_from_contact){
                actionbar_title.setText(R.string.pick_contact);
                Permission.contactRead(getContext(),this,this);
            }else {
                actionbar_title.setText(R.string.pick_user);
            }


            // TASK_ID takes precedence over PROJECT_ID; selected_users_in is passed to the
            // presenter with the id.
            if(getArguments()!=null && getArguments().getString(TASK_ID)!=null){
                presenter.getUserFromTask(getArguments().getString(TASK_ID),selected_users_in);

            }else   if(getArguments()!=null && getArguments().getString(PROJECT_ID)!=null){
                presenter.getUsersFromProject(getArguments().getString(PROJECT_ID),selected_users_in);

            }
        }



        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            // contacts permission request
            case 12:
                // Code 12 is the contacts request: a grant sets presenter.read_contact and loads
                // contacts, and a denial clears the flag. Other codes go to the base class.
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    presenter.read_contact=true;
                    contactRead();

                }else
                    presenter.read_contact=false;


                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void contactRead() {
         // The flag is set here too, so it is true whenever contacts are loaded through this
         // method, whichever path called it.
         presenter.read_contact=true;
        presenter.getContacts();
    }

    @Override
    public void onDestroy() {
        // The presenter is shut down first, then the Realm it uses is closed.
        super.onDestroy();
        presenter.onDestory();
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches this dialog and the current Realm to an existing presenter, or builds one
        // when none exists.
        if(presenter==null)
            presenter=new ContactPickerPresenter(this,realm);
        else {
            presenter.setView(this);
            presenter.setRealm(realm);

        }
    }

    @Override
    public void addAllContacts(ArrayList<Users> contacts) {
        // The first list creates the adapter with the presenter as handler; later lists replace
        // adapter.data and refresh. pick_one is copied either way.
        if(contact_picker_rv.getAdapter()==null){
            contact_picker_adapter=new ContactPickerAdapter(_getContext(),presenter,contacts);
            contact_picker_adapter.pick_one=pick_one;
            contact_picker_rv.setAdapter(contact_picker_adapter);
        }else {
            contact_picker_adapter.data=contacts;
            contact_picker_adapter.pick_one=pick_one;
            contact_picker_adapter.notifyDataSetChanged();
        }

        ArrayList<String> s_list=new ArrayList<>();

        if(!pick_one){
            for (Users user:contacts
                    ) {
                s_list.add(user.getName()+(user.getEmail()!=null?"("+user.getEmail()+")":""));
            }
        }else if(contacts!=null && contacts.size()>0){
                for (Users user:contacts
                        ) {
                    temp_pick_one.clear();
                    temp_pick_one.add(contacts.get(contacts.size()-1));
                    if(!user.getId().equals(contacts.get(contacts.size()-1).getId())){
                        user.setSelected(false);
                    }else {
                        user.setSelected(true);

                    }

                }
            contact_picker_adapter.notifyDataSetChanged();
            s_list.add(contacts.get(0).getName()+(contacts.get(0).getEmail()!=null?"("+contacts.get(0).getEmail()+")":""));
        }
    }

    ArrayList<Users> temp_pick_one=new ArrayList<>();
    @Override
    public void returnSelectContact(ArrayList<Users> contacts) {
        return_users=contacts;
        ArrayList<String> s_list=new ArrayList<>();

        if(!pick_one){
            for (Users user:contacts
                 ) {
                s_list.add(user.getName()+(user.getEmail()!=null?"("+user.getEmail()+")":""));
            }
        }else if(contacts!=null && contacts.size()>0){
            // Here the rows checked are the adapter's current data, matched by id against the last
            // element of contacts.
            for (Users user:contact_picker_adapter.data
                 ) {
                temp_pick_one.clear();
                temp_pick_one.add(contacts.get(contacts.size()-1));
                if(!user.getId().equals(contacts.get(contacts.size()-1).getId())){
                    user.setSelected(false);
                }else {
                    user.setSelected(true);

                }

            }
            contact_picker_adapter.notifyDataSetChanged();
            s_list.add(contacts.get(0).getName()+(contacts.get(0).getEmail()!=null?"("+contacts.get(0).getEmail()+")":""));
        }

        InputMethodManager imm = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Re-sorts the list after the selection marks change.
        presenter.sortContacts();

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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.return_contact:
                // Only the typed text is returned: a new Users with just its email set, as a
                // one-item list, together with the open Dialog. Picks made in the list are not
                // part of it.
                if(ValidationHelper.isValidEmail(selected_users.getText().toString())){
                    ArrayList<Users> users=new ArrayList<>();
                    Users email=new Users();
                    email.setEmail(selected_users.getText().toString());
                    users.add(email);
                    callback.getContacts(users,getDialog());

                }
                else
                    Toast.makeText(getContext(), getResources().getString(R.string.email_is_not_valid),Toast.LENGTH_SHORT).show();
                  break;
            case R.id.close_dialog:
                dismiss();
                break;
        }
    }

    /**
     * Connection events are ignored by this dialog.
     */
    @Override
    public void OnConnect() {

    }

    @Override
    public void OnDisconnect() {

    }



}
