/*
 * Shows users or device contacts in a list and lets the user choose them, with each choice drawn
 * as a tag in a TagGroup whose input line also filters the list. onCreateView reads the pick_one
 * and read_from_contact flags from the arguments, builds the view once per instance, opens a Realm
 * and creates a ContactPickerPresenter, which sends lists back through addAllContacts and
 * returnSelectContact. Typing runs onChanged, submitting runs onSubmit, and deleting a tag drops
 * the matching selection. The return button passes the chosen users to callback, which the caller
 * must set before that button is pressed.
 */
package com.dordalia.app.dialog.contact_picker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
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

import me.gujun.android.taggroup.TagGroup;

public class AssignContactPickerDialog extends DialogFragmentBase implements IPermission.contactRead,IContactPicker.IView,View.OnClickListener, TagGroup.TextChanged, TagGroup.OnTagChangeListener {
    public static String TAG="AssignContactPickerDialog";
    public static String PICK_ONE="pick_one";
    public static String PROJECT_ID="project_id";
    public static String READ_FROM_CONTACT="read_from_contact";
    public static String TASK_ID="task_id";

    View view;
    /**
     * When true only one user can be chosen: the last one the presenter reports is kept in
     * temp_pick_one.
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
    TagGroup selected_users;

    @BindView(R.id.actionbar_title)
    TextView actionbar_title;

    Realm realm;

    @BindView(R.id.close_dialog)
    ImageButton close_dialog;
    public List<Users> selected_users_in=new ArrayList<>();

    ArrayList<Users> return_users=new ArrayList<>();
    public AssignContactPickerDialog() {
        
    }
    /**
     * The empty Bundle lets the caller put PICK_ONE, READ_FROM_CONTACT, TASK_ID or PROJECT_ID into
     * getArguments() before the dialog is shown.
     */
    public static AssignContactPickerDialog newInstance() {
        AssignContactPickerDialog fragment = new AssignContactPickerDialog();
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
        // The flags are read on every call, even when the view built earlier is reused below.
        if(getArguments()!=null){
            pick_one=getArguments().getBoolean(PICK_ONE,false);
        }
        if(getArguments()!=null){
            read_from_contact=getArguments().getBoolean(READ_FROM_CONTACT,false);
        }
        // When onCreateView runs again on the same instance, the kept view is returned as it is,
        // with no second bind, presenter or Realm.
        if (view == null) {
            // This Realm is shared with the presenter and closed in onDestroy.
            realm=Realm.getDefaultInstance();

            view= inflater.inflate(MainActivity.isRTL() ?R.layout.dialog_assign_contact_picker_rtl : R.layout.dialog_assign_contact_picker_ltr, container, false);
            ButterKnife.bind(this,view);
            close_dialog.setOnClickListener(this);
            return_contact.setOnClickListener(this);
            LLmanager=new GridLayoutManager(_getContext(),1);
            contact_picker_rv.setLayoutManager(LLmanager);
            contact_picker_rv.setItemAnimator(new DefaultItemAnimator());
            selected_users.addTextChangedListener(this);
            selected_users.setOnTagChangeListener(this);
            presenter=new ContactPickerPresenter(this,realm);
            // In contact mode the tag input takes typed email addresses, and reading contacts goes
            // through Permission.contactRead with this dialog as its callback.
            if(read_from_contact){
                actionbar_title.setText(R.string.pick_contact);
                selected_users.showInput(true).setHint(R.string.enter_email_adress);
                selected_users.inputHint=getContext().getResources().getString(R.string.enter_email_adress);
                Permission.contactRead(getContext(),this,this);
            }else {
                actionbar_title.setText(R.string.pick_user);
                selected_users.inputHint=getContext().getResources().getString(R.string.filter);
            }


            // A TASK_ID wins over a PROJECT_ID; selected_users_in goes to the presenter together
            // with the id.
            if(getArguments()!=null && getArguments().getString(TASK_ID)!=null){
                presenter.getUserFromTask(getArguments().getString(TASK_ID),selected_users_in);

            }else   if(getArguments()!=null && getArguments().getString(PROJECT_ID)!=null){
                presenter.getUsersFromProject(getArguments().getString(PROJECT_ID),selected_users_in);

            }
        }



        return view;
    }


    @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            // contacts permission request
            case 12:
                // Code 12 is the contacts request: only a grant loads contacts, and a denial
                // leaves the list as it is. Other codes go to the base class.
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    contactRead();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void contactRead() {
        presenter.getContacts();
    }

    @Override
    public void onDestroy() {
        // presenter.onDestory is called while the Realm is still open, and the Realm is closed
        // after it.
        super.onDestroy();
        presenter.onDestory();
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An existing presenter is given this dialog and the current Realm again; a new one is
        // built only when none exists.
        if(presenter==null)
            presenter=new ContactPickerPresenter(this,realm);
        else {
            presenter.setView(this);
            presenter.setRealm(realm);
        }
    }

    @Override
    public void addAllContacts(ArrayList<Users> contacts) {
        // The first list creates the adapter with the presenter as its handler, and later lists
        // swap adapter.data in place. pick_one is copied in both cases.
        if(contact_picker_rv.getAdapter()==null){
            contact_picker_adapter=new ContactPickerAdapter(_getContext(),presenter,contacts);
            contact_picker_adapter.pick_one=pick_one;
            contact_picker_rv.setAdapter(contact_picker_adapter);
        }else {
            contact_picker_adapter.data=contacts;
            contact_picker_adapter.pick_one=pick_one;
            contact_picker_adapter.notifyDataSetChanged();
        }


    }

    /**
     * Holds the single user the return button hands back in pick-one mode; it is refilled in
     * returnSelectContact.
     */
    ArrayList<Users> temp_pick_one=new ArrayList<>();
    @Override
    public void returnSelectContact(ArrayList<Users> contacts) {
        return_users=contacts;
        ArrayList<String> s_list=new ArrayList<>();

        // Each chosen user becomes a tag of the name followed by the email in brackets when there
        // is one. For example, name Ann with email e gives Ann(e), and with no email just Ann.
        if(!pick_one){
            for (Users user:contacts
                 ) {
                s_list.add(user.getName()+(user.getEmail()!=null?"("+user.getEmail()+")":""));
            }
        }else if(contacts!=null && contacts.size()>0){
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
            s_list.add(contacts.get(contacts.size()-1).getName()+(contacts.get(contacts.size()-1).getEmail()!=null?"("+contacts.get(contacts.size()-1).getEmail()+")":""));
        }

        // setTags replaces the whole tag row with s_list rather than adding to it.
        this.selected_users.setTags(s_list);

        this.selected_users.submitTag();
        // The keyboard is requested for the input view that showInput(true) returns, and the
        // presenter then re-sorts the list.
        InputMethodManager imm = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.selected_users.showInput(true),0);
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
                // Multi-pick returns the presenter's current selection and pick-one returns
                // temp_pick_one; the open Dialog is passed along with the list.
                if(!pick_one)
                    callback.getContacts(presenter.getSelectedContact(),getDialog());
                else
                    callback.getContacts(temp_pick_one,getDialog());
                break;
            case R.id.close_dialog:
                dismiss();
                break;
        }
    }

    @Override
    public void onChanged(String s) {
        // Filters through the presenter, then drops repeats. A user with a username is skipped
        // when an earlier kept user has the same username, and a user with only an email is
        // skipped when that email equals a kept user's username. Users with neither are dropped.
        // For example, two results with username ann keep only the first.
        ArrayList<Users> filteredModelList;
        filteredModelList = presenter.filter(s);
        ArrayList<Users> temp_filteredModelList = new ArrayList<>();
        for (Users users1: filteredModelList){
            if(users1.getUsername()!=null){
                Boolean duplicate=false;
                for (Users users2 : temp_filteredModelList
                        ) {
                    if(users1.getUsername().equals(users2.getUsername())){
                        duplicate=true;
                    }
                }
                if(!duplicate){
                    temp_filteredModelList.add(users1);
                }
            }else  if(users1.getEmail()!=null){
                Boolean duplicate=false;
                for (Users users2 : temp_filteredModelList
                        ) {
                    if(users1.getEmail().equals(users2.getUsername())){
                        duplicate=true;
                    }
                }
                if(!duplicate){
                    temp_filteredModelList.add(users1);
                }
            }
        }
        filteredModelList=temp_filteredModelList;

        // Empty or null text reloads the full list through the presenter instead of showing the
        // filtered one.
        if(s==null ||s.equals("") ){
            presenter.getContacts();
        }else {
            contact_picker_adapter.data = filteredModelList;
            contact_picker_adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onSubmit(String s) {
        // Unless the text is a valid email in contact mode, the tags are redrawn from the
        // presenter's selection. post runs that on the view's queue after the current TagGroup
        // callback returns. The toast is shown only in contact mode.
        if(!ValidationHelper.isValidEmail(s) || !read_from_contact){
            view.post(new Runnable() {
                @Override
                public void run() {
      returnSelectContact(presenter.getSelectedContact());
                }
            });

            if(read_from_contact)
                Toast.makeText(getContext(), getResources().getString(R.string.email_is_not_valid),Toast.LENGTH_SHORT).show();
        }else {
           // A valid email in contact mode is handed to the presenter as a new contact.
           presenter.addContact(s);
        }

    }

    @Override
    public void onAppend(TagGroup tagGroup, String tag) {
        presenter.sortContacts();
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

    @Override
    public void onDelete(TagGroup tagGroup, String tag,int position) {
        // Tag position 1 maps to selected entry 0 in the presenter, so position - 1 is removed;
        // the full list is then reloaded.
        presenter.removeContactFromSelected(position-1);
        presenter.getContacts();

    }
}
