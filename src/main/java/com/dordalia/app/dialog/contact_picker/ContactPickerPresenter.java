/*
 * Keeps one list of users for a contact picker dialog and pushes changes to the view. Users come
 * from device contacts, from a project or task read through Realm, or from typed addresses. The
 * list is deduplicated by email and sorted by name, and each user carries its own selected flag.
 * Every selection change rebuilds the selected subset and passes it to the view through
 * returnSelectContact, so the view must still be attached when these methods run.
 */
package com.dordalia.app.dialog.contact_picker;

import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.models.contact_provider.ContactProvider;
import com.dordalia.app.models.model.ProjectShowModel;
import com.dordalia.app.models.model.TaskModel;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;
import com.dordalia.app.models.realm_objects.task_show.TaskShowData;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactPickerPresenter extends Presenter implements IContactPicker.IPresenter{
    private IContactPicker.IView view;
    private Session session;
    private Realm realm;
    private Long current_time;
    static String TAG = "ProjectListPresenter";

    /**
     * When true, getContacts may fill an empty list from the device contacts through
     * ContactProvider.
     */
    public boolean read_contact;
    /**
     * Main list of all known users. Selection state lives in each entry's selected flag, and
     * positions passed to the index-based methods refer to this list.
     */
    private ArrayList<Users> data = new ArrayList<>();
    private ArrayList<Users> selected = new ArrayList<>();
    private List<Users> user_list = new ArrayList<>();
    ArrayList<Users> contacts;





    public ContactPickerPresenter(IContactPicker.IView view,Realm realm) {
        this.view = view;
        this.realm = realm;
        this.current_time = System.currentTimeMillis();
        session = SessionHelper.getInstance(view._getContext());
        init();
    }

    /**
     * Keeps the first user for each email and drops later users with the same email. A user with
     * no email is kept only if it has a name. The rest are sorted by name, ignoring case, with a
     * null name sorted as an empty string, so it comes first. The result replaces data and is sent
     * to the view; for example, two entries with the same email leave only the one seen first.
     */
    public void sortContacts()
    {
        ArrayList<Users> contact_list = new ArrayList<>();
        Set<String> contact_set = new HashSet<>();
        for(Users user : data)
        {
            if(user.getEmail() != null && contact_set.add(user.getEmail()))
                contact_list.add(user);

            else if(user.getName() != null && user.getEmail() == null)
                contact_list.add(user);
        }
        Collections.sort(contact_list, new Comparator<Users>() {
            @Override
            public int compare(Users o1, Users o2) {
                return (o1.getName() == null ? "" : o1.getName()).compareToIgnoreCase(o2.getName() == null ? "" : o2.getName());
            }
        });
        data = contact_list;


        if(view != null)
            view.addAllContacts(contact_list);
    }
    public void getContacts()
    {
        // Device contacts are read only into an empty list. Once data holds anything, this just
        // sorts it again and republishes it.
        if(view != null && data.size() == 0)
        {

            if(read_contact)
                data = ContactProvider.getContacts(view._getContext());

            // Guards against the contacts provider returning null, which would otherwise reach
            // sortContacts.
            if(data != null)
                sortContacts();
        }
        else
        {
            sortContacts();
        }

    }

    /**
     * The position indexes the selected subset, not data. Every data entry that matches that user,
     * by equal email or by equal name, is deselected, so duplicates by name are all cleared.
     */
    public void removeContactFromSelected(int position)
    {
        if(getSelectedContact().size() > 0)
        {
            Users user = getSelectedContact().get(position);
            int pos = 0;
            for(Users _user : data)
            {
                if((user.getEmail() != null && _user.getEmail() != null && _user.getEmail().equals(user.getEmail())) || (_user.getName() != null && _user.getName().equals(user.getName())))
                {
                    data.get(pos).setSelected(false);
                }
                pos++;
            }

            getSelectedContact();

        }
    }

    /**
     * An email already in data is just marked selected. Otherwise a new selected user is added,
     * with the typed string as both email and id and the text before the first @ as the name; a
     * string with no @ keeps the whole string as the name.
     */
    public void addContact(String contact)
    {
        int pos =0;
        for(Users user : data)
        {
            if(user.getEmail() != null && user.getEmail().equals(contact))
            {
                data.get(pos).setSelected(true);

                getContacts();
                return;
            }
            pos++;
        }
        Users _user = new Users();
        _user.setEmail(contact);
        _user.setName(contact.split("@")[0]);
        _user.setId(contact);
        _user.setSelected(true);
        data.add(_user);
        getContacts();

    }

    /**
     * Case-sensitive substring match against email, then name, then username, and each user is
     * added at most once by the loop. Passing the result through a HashSet means its order follows
     * the set, not data. Null input gives an empty list.
     */
    public ArrayList<Users> filter(String str)
    {
        ArrayList<Users> filtered = new ArrayList<>();
        if(str == null)
            return filtered;
        for(Users user : data)
        {
            if(user.getEmail() != null && user.getEmail().contains(str))
            {

                filtered.add(user);
            }
            else if(user.getName() != null && user.getName().contains(str)) {

                filtered.add(user);
            }
            else if(user.getUsername() != null && user.getUsername().contains(str)) {

                filtered.add(user);
            }
        }
        Set<Users> tmp = new HashSet<>();
        tmp.addAll(filtered);
        filtered.clear();
        filtered.addAll(tmp);
        return filtered;
    }

    public void setSelectedContact(int position)
    {
        data.get(position).setSelected(true);
        getSelectedContact();
    }

    public void removeSelectedContact(int position)
    {
        data.get(position).setSelected(false);
        getSelectedContact();
    }
    public void setSelectedContact(Users user)
    {
        int pos = data.indexOf(user);
        if(pos >= 0)
            data.get(pos).setSelected(true);
        getSelectedContact();
    }

    /**
     * Finds the first entry whose email contains the given email, or whose name contains the given
     * name. The index is counted before the test so that it points at the matching entry when the
     * loop breaks.
     */
    public void removeSelectedContact(Users user)
    {
        int pos = -1;
        for(Users _user : data)
        {
            pos++;
            if(_user.getEmail() != null
                    && user.getEmail() != null
                    && _user.getEmail().contains(user.getEmail())
                    || _user.getName() != null
                    && user.getName() != null
                    && _user.getName().contains(user.getName()))
                break;
        }
        data.get(pos).setSelected(false);

        getSelectedContact();
    }
    /**
     * Collects every user whose selected flag is set, in data order, and hands the list to the
     * view as well as returning it.
     */
    public ArrayList<Users> getSelectedContact()
    {
        ArrayList<Users> tmp = new ArrayList<>();

        for(Users user : data)
        {
            if(user.getSelected())
                tmp.add(user);
        }

        view.returnSelectContact(tmp);

        return tmp;
    }

    /**
     * Copies username, email, name, images and id into new Users objects, but not the selected
     * flag. The copies are appended to data, not replacing it, and also kept as user_list. An
     * empty input changes nothing.
     */
    public void setUsers(List<Users> users)
    {
        ArrayList<Users> new_set = new ArrayList<>();
        if(users.size() > 0)
        {
            for(Users user : users)
            {
                Users _tmp = new Users();
                _tmp.setUsername(user.getUsername());
                _tmp.setEmail(user.getEmail());
                _tmp.setName(user.getName());
                _tmp.setImages(user.getImages());
                _tmp.setId(user.getId());

                data.add(_tmp);
                new_set.add(_tmp);
            }
            user_list = new_set;
            sortContacts();

        }

    }
    /**
     * Same copying as the single-argument form, but a copy is marked selected when any user in
     * selected has the same id. Here user_list keeps the passed list itself rather than the
     * copies. After sorting, the selection is also sent to the view.
     */
    public void setUsers(List<Users> users,List<Users> selected)
    {
        ArrayList<Users> new_set = new ArrayList<>();
        user_list = users;
        if(users.size() > 0)
        {
            for(Users user : users)
            {
                Users _tmp = new Users();
                _tmp.setUsername(user.getUsername());
                _tmp.setEmail(user.getEmail());
                _tmp.setName(user.getName());
                _tmp.setImages(user.getImages());
                _tmp.setId(user.getId());
                if(selected != null)
                    for(Users _s : selected)
                    {
                        if(_s.getId().equals(user.getId()))
                            _tmp.setSelected(true);
                    }

                new_set.add(_tmp);
                data.add(_tmp);
            }
            sortContacts();
            getSelectedContact();


        }

    }



    @Override
    public void init() {

    }

    @Override
    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    @Override
    public void onDestory() {
        view = null;
        realm = null;
    }

    @Override
    public void setView(IContactPicker.IView view) {
        this.view = view;
    }

    @Override
    public IContactPicker.IView getView() {
        return view;
    }

    /**
     * The subList covering 0 to size passes the project's whole user list as a plain List view.
     */
    public void getUsersFromProject(String project_id,List<Users> selected)
    {
        ProjectShowModel project_model = new ProjectShowModel(null,realm);
        ProjectData project = project_model.getProjectStright(project_id);
        if(project != null)
            setUsers(project.getUsers().subList(0,project.getUsers().size()),selected);
    }

    public void getUserFromTask(String task_id,List<Users> selected)
    {
        TaskModel task = new TaskModel(null,realm);
        TaskShowData show_data = task.getTaskStright(task_id);
        if(show_data != null)
            setUsers(show_data.getUsers(),selected);
    }


}
