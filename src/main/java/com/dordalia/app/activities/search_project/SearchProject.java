/*
 * Shows a search screen for one project's tasks and lets the user narrow the results by title,
 * members, section, tag and a due date range. The activity reads the project id and an optional
 * membership key from its intent, binds its views, and registers itself as the click, text and
 * contact-picker listener. Each onResume opens a Realm instance and builds a new
 * SearchProjectPresenter, copying the previous presenter's filter fields so earlier choices
 * survive a pause. Typing calls the presenter's live filter, while the search button applies the
 * collected criteria through searchWithInnerData. The presenter answers through setList,
 * setProjectTitle, setUsers, setSections and setTags.
 */
package com.dordalia.app.activities.search_project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.adapters.assign_to_adapter.AssignToAdapter;
import com.dordalia.app.adapters.string_adapter.IStringAdapter;
import com.dordalia.app.adapters.task_adapter.TaskAdapter;
import com.dordalia.app.dialog.contact_picker.ContactPickerDialog;
import com.dordalia.app.dialog.contact_picker.IContactPicker;
import com.dordalia.app.dialog.section_picker.SectionPicker;
import com.dordalia.app.dialog.tags_picker.TagsPicker;
import com.dordalia.app.libraries.datetime.DateTime;
import com.dordalia.app.libraries.datetime.DateTimeHelper;
import com.dordalia.app.libraries.datetime_picker.DateTimePicker;
import com.dordalia.app.libraries.datetime_picker.DateTimePickerHelper;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.project_get.ProjectSheetTaskListSections;
import com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class SearchProject extends AppCompatActivity implements View.OnClickListener, ISearchProject.IView, TextWatcher, IContactPicker.Callback {
    /**
     * Fragment tag used when showing the section and tag pickers.
     */
    static String TAG="SearchProject";
     /**
      * Intent extra key for the optional membership key, which is used to decrypt the project
      * title and is passed on to the presenter.
      */
     public static final String PROJECT_MEM_KEY = "membership_key";
     /**
      * Intent extra key for the id of the project whose tasks are searched; the id is also passed
      * to the section and tag pickers.
      */
     public static String PROJECT_ID = "project_id";
    @BindView(R.id.back)
    ImageButton back;

    @BindView(R.id.select_members)
    TextView select_members;
    @BindView(R.id.select_sections)
    TextView select_sections;
    @BindView(R.id.filter_action)
    ImageButton filter_action;
    @BindView(R.id.search_filter)
    EditText search_filter;
    @BindView(R.id.projectlist_rv)
    RecyclerView  projectlist_rv;
    @BindView(R.id.background_rv)
    View background_rv;
    @BindView(R.id.search_action)
    ImageButton search_action;
    /**
     * Container of the filter criteria; it is shown while the user edits criteria and hidden once
     * a search runs.
     */
    @BindView(R.id.filter)
    View filter;
    /**
     * Shown in place of the results list: at 0.8 alpha behind the search field, at full alpha
     * while the filter panel is open, and hidden whenever setList has results.
     */
    @BindView(R.id.background_rv_scroll)
    NestedScrollView background_rv_scroll;
    @BindView(R.id.search_filter_textinput)
    TextInputLayout search_filter_textinput;
    @BindView(R.id.search_filter_title)
    TextView search_filter_title;
    @BindView(R.id.assign_to_rv)
    RecyclerView assign_to_rv;
    @BindView(R.id.remove_section)
    TextView remove_section;
    @BindView(R.id.remove_tag)
    TextView remove_tag;
    @BindView(R.id.select_tags)
    TextView select_tags;
    @BindView(R.id.section_title)
    TextView section_title;
    @BindView(R.id.section_show)
    View section_show;
    @BindView(R.id.tags_show)
    View tags_show;
    @BindView(R.id.due_date_from_parent)
    View due_date_from_parent;
    @BindView(R.id.due_date_to_parent)
    View due_date_to_parent;
    @BindView(R.id.due_date_from)
    TextView due_date_from;
    @BindView(R.id.due_date_to)
    TextView due_date_to;
    @BindView(R.id.set_due_date_to)
    TextView set_due_date_to;
    @BindView(R.id.set_due_date_from)
    TextView set_due_date_from;
    @BindView(R.id.due_date_from_remove)
    TextView due_date_from_remove;
    @BindView(R.id.due_date_to_remove)
    TextView due_date_to_remove;
    @BindView(R.id.tag_title)
    TextView tag_title;
    /**
     * project_id comes from the intent and feeds the presenter and both pickers; task_adapter
     * lists the search results.
     */
    public String project_id;TaskAdapter task_adapter;
    /**
     * Replaced by a fresh copy each time the presenter calls setUsers.
     */
    public ArrayList < Users > all_users = new ArrayList < > ();
    private String membershipKey;
    AssignToAdapter select_members_adp;
    Realm realm;
    ContactPickerDialog contact_picker;
    /**
     * Section and tag lists arrive from the presenter; the picker callbacks index into them with
     * the position the user picked.
     */
    public List < ProjectSheetTaskListSections > section_data;
    public List < StringRealm > tags;
    /**
     * Rebuilt on every onResume; its public fields hold the current search criteria.
     */
    SearchProjectPresenter presenter;
    public IStringAdapter cb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A picker restored after recreation is handed this activity again.
        contact_picker = (ContactPickerDialog) getSupportFragmentManager().findFragmentByTag(ContactPickerDialog.TAG);
        if (contact_picker != null)
            contact_picker.callback = this;


        // Picks the right-to-left layout when MainActivity.isRTL() is true; ButterKnife must bind
        // after this so that the views exist.
        setContentView(MainActivity.isRTL() == true ? R.layout.activity_search_project_rtl : R.layout.activity_search_project_ltr);
        ButterKnife.bind(this);
        project_id = getIntent().getStringExtra(PROJECT_ID);
        // Reads the key through getExtras, so the intent must carry extras; the key itself may be
        // absent, and then it is null.
        membershipKey = getIntent().getExtras().getString(PROJECT_MEM_KEY);
        projectlist_rv.setLayoutManager(new LinearLayoutManager(_getContext()));
        // presenter is still null here; onResume later assigns the real one to search_preseter.
        task_adapter = new TaskAdapter(_getContext(), null, presenter,false);
        projectlist_rv.setAdapter(task_adapter);
        // Starts with the empty all_users list; getContacts later replaces the adapter's data with
        // the picked contacts.
        select_members_adp = new AssignToAdapter(_getContext(), null, all_users);
        assign_to_rv.setLayoutManager(new LinearLayoutManager(_getContext()));
        assign_to_rv.setAdapter(select_members_adp);
        back.setOnClickListener(this);
        background_rv.setOnClickListener(this);
        filter_action.setOnClickListener(this);
        // Every keystroke in the search field reaches onTextChanged.
        search_filter.addTextChangedListener(this);
        select_members.setOnClickListener(this);
        select_sections.setOnClickListener(this);
        remove_section.setOnClickListener(this);
        remove_tag.setOnClickListener(this);
        select_tags.setOnClickListener(this);
        set_due_date_from.setOnClickListener(this);
        due_date_from_remove.setOnClickListener(this);
        set_due_date_to.setOnClickListener(this);
        search_action.setOnClickListener(this);
        due_date_to_remove.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Guards the case where no presenter has been built yet.
        if (presenter != null) {
            presenter.onDestory();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened by the last onResume.
        realm.close();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Opens a new default Realm instance on every resume; the presenter built next reads
        // project data through it.
        realm = Realm.getDefaultInstance();
        SearchProjectPresenter previous = presenter;
        presenter = new SearchProjectPresenter(this, realm, project_id);
        // Carries over the date bounds, section, tag, users and title so that criteria chosen
        // before a pause still apply; on the first resume there is nothing to copy.
        if (previous != null) {
            presenter.date_from = previous.date_from;
            presenter.date_to = previous.date_to;
            presenter.section_w = previous.section_w;
            presenter.tag = previous.tag;
            presenter.users = previous.users;
            presenter.title = previous.title;
        }
        // Passed on only when the intent supplied a key.
        if(membershipKey!=null){
            presenter.setMembership_key(membershipKey);
        }
        task_adapter.search_preseter = presenter;


    }

    @Override
    public void onBackPressed() {
        // Handles three states. In plain search mode, back leaves the screen with no transition
        // animation. After a search has hidden the filter panel, back reopens it. With the filter
        // panel open, back returns to plain search mode.
        if (filter_action.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            overridePendingTransition(0, 0);
        } else {
            // search_action is gone here after the search button hid the panel, so this branch
            // shows the criteria again and hides the results.
            if (search_action.getVisibility() == View.GONE) {
                filter.setVisibility(View.VISIBLE);
                search_action.setVisibility(View.VISIBLE);
                projectlist_rv.setVisibility(View.GONE);
                background_rv_scroll.setVisibility(View.VISIBLE);
            } else {
                filter_action.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                search_filter.setVisibility(View.VISIBLE);
                // Copies the text from the panel's title field back into the search field; setText
                // also triggers onTextChanged, which runs a live filter when the text is not
                // empty.
                search_filter.setText(search_filter_textinput.getEditText().getText().toString());
                search_filter_textinput.getEditText().requestFocus();
                search_filter_title.setVisibility(View.GONE);
                search_action.setVisibility(View.GONE);
                search_filter.requestFocus();
                // Dims the background behind the search field to 0.8 alpha, as onTextChanged does
                // for an empty query.
                background_rv_scroll.setAlpha((float)0.8);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.set_due_date_from:
                DateTimePickerHelper.getInstanse(_getContext()).show(new DateTimePicker.IDateTimePicker() {
                    @Override
                    public void selectedDateTime(Long date_ ) {
                        // Stores the picked value as the lower due date bound and shows it,
                        // formatted as a date, in its row.
                        presenter.date_from = date_;
                        due_date_from_parent.setVisibility(View.VISIBLE);
                        due_date_from.setText(DateTimeHelper.getInstanse(_getContext()).Generate(date_, DateTime.DATE, false));

                    }
                });
                break;
            case R.id.due_date_from_remove:
                presenter.date_from = null;
                due_date_from_parent.setVisibility(View.GONE);
                break;
            case R.id.due_date_to_remove:
                presenter.date_to = null;
                due_date_to_parent.setVisibility(View.GONE);
                break;
            case R.id.set_due_date_to:
                DateTimePickerHelper.getInstanse(_getContext()).show(new DateTimePicker.IDateTimePicker() {
                    @Override
                    public void selectedDateTime(Long date_ ) {
                       // Same as the lower bound, but for the upper due date bound.
                       presenter.date_to = date_;
                        due_date_to_parent.setVisibility(View.VISIBLE);
                        due_date_to.setText(DateTimeHelper.getInstanse(_getContext()).Generate(date_, DateTime.DATE, false));
                    }
                });
                break;
            case R.id.select_members:
                // Creates a new picker each time, with this activity as its callback; onCreate
                // reattaches the callback if the dialog survives recreation.
                contact_picker = new ContactPickerDialog();
                contact_picker.callback = this;
                contact_picker.show(getSupportFragmentManager(), ContactPickerDialog.TAG);
                break;
            case R.id.filter_action:
                filter.setVisibility(View.VISIBLE);
                search_filter.setVisibility(View.GONE);
                // Moves the search field text into the panel's title field, so the title criterion
                // starts from what was typed.
                search_filter_textinput.getEditText().setText(search_filter.getText().toString());
                search_filter_textinput.getEditText().requestFocus();
                filter_action.setVisibility(View.GONE);
                search_filter_title.setVisibility(View.VISIBLE);
                search_action.setVisibility(View.VISIBLE);
                // Sets full alpha while the user edits criteria; the results stay hidden until the
                // search button runs.
                background_rv_scroll.setAlpha((float)  1);
                projectlist_rv.setVisibility(View.GONE);
                break;
            case  R.id.remove_section:
                presenter.section_w = null;
                section_show.setVisibility(View.GONE);
                break;
            case  R.id.remove_tag:
                presenter.tag = null;
                tags_show.setVisibility(View.GONE);
                break;
            case  R.id.search_action:
                // An empty title sets presenter.title to null, so clearing the field clears the
                // title filter.
                if(!search_filter_textinput.getEditText().getText().toString().equals("")){
                    presenter.title = search_filter_textinput.getEditText().getText().toString();
                } else {
                    presenter.title = null;
                }
                presenter.searchWithInnerData();
                filter.setVisibility(View.GONE);
                search_action.setVisibility(View.GONE);
                break;
            case  R.id.select_sections:
                final SectionPicker section_picker = new SectionPicker();
                Bundle bundle = new Bundle();
                section_picker.cb = new IStringAdapter() {
                    @Override
                    public void selected(int index) {
                        section_title.setText(section_data.get(index).getName());
                         section_show.setVisibility(View.VISIBLE);
                        // Stores the section's order value, not its name, as the section
                        // criterion; the name is only shown in section_title.
                        presenter.section_w = section_data.get(index).getOrder();
                        section_picker.dismissDialog();
                    }
                };
                bundle.putString(SectionPicker.PROJECT_ID, project_id);
                bundle.putString(SectionPicker.TASK_ID, null);
                bundle.putString(SectionPicker.SHEET_ID, null);
                section_picker.setArguments(bundle);
                section_picker.show(getSupportFragmentManager(), TAG);
                break;
            case  R.id.select_tags:
                final TagsPicker  tag_picker = new TagsPicker();
                tag_picker.cb = new IStringAdapter() {
                    @Override
                    public void selected(int index) {
                        tag_picker.dismiss();
                        tags_show.setVisibility(View.VISIBLE);
                        // The tag's string value is both the criterion and the label shown.
                        presenter.tag = tags.get(index).getVal();

                        tag_title.setText(  tags.get(index).getVal());
                    }
                };
                bundle = new Bundle();
                bundle.putString(TagsPicker.PROJECT_ID, project_id);
                tag_picker.setArguments(bundle);
                tag_picker.show(getSupportFragmentManager(), TAG);

                break;
        }
    }
    @Override
    public void setList(List<ProjectSheetTaskListSectionTasks> data) {
        // A null or empty result shows the placeholder background instead of an empty list, and
        // the adapter keeps its previous data.
        if(data != null && data.size() > 0) {
            task_adapter.data = data;
            task_adapter.notifyDataSetChanged();
            background_rv_scroll.setVisibility(View.GONE);
            projectlist_rv.setVisibility(View.VISIBLE);
        } else {
            background_rv_scroll.setVisibility(View.VISIBLE);
            projectlist_rv.setVisibility(View.GONE);
        }
    }
    @Override
    public Activity _getActivity() {
        return this;
    }
    @Override
    public Context _getContext() {
        return this;
    }

    @Override
    public void setProjectTitle(String title) {
        if(membershipKey!=null){
            // With a membership key, the title is decrypted with that key before it is used in the
            // hints.
            title  = AES.decrypt(membershipKey,title);
        }
        // The same text, a localized search prefix plus the title, is used as the hint for both
        // fields and as the panel title.
        search_filter.setHint(_getContext().getResources().getString(R.string.searchHintTasks) + " " + title);
         search_filter_textinput.setHint(_getContext().getResources().getString(R.string.searchHintTasks) + " " + title);
        search_filter_title.setText(_getContext().getResources().getString(R.string.searchHintTasks) + " " + title);
    }
    @Override
    public void setUsers(List < Users > all_users) {
        this.all_users = new ArrayList < > (all_users);
    }
    @Override
    public void setSections(List < ProjectSheetTaskListSections > data) {
        // Kept by reference; the section picker's selected index is looked up in this list.
        this.section_data = data;
    }
    @Override
    public void setTags(List < StringRealm > tags) {
        this.tags = tags;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes before the first onResume are ignored because no presenter exists yet. An
        // emptied field hides the results and shows the dimmed background rather than searching
        // for nothing.
        if (presenter != null) {
            if (!s.toString().equals("")) {
                 presenter.filter(s.toString());
            } else {
                projectlist_rv.setVisibility(View.GONE);
                background_rv_scroll.setAlpha((float)0.8);
                background_rv_scroll.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void getContacts(ArrayList<Users> usersArrayList, Dialog dialog) {
        // The dialog is always dismissed first. A non-empty pick becomes the members criterion and
        // is listed under the button, while an empty pick sets the criterion to null and hides the
        // list.
        contact_picker.dismiss();
        if(usersArrayList.size()>0){
            presenter.users = usersArrayList;
            select_members_adp.data =   usersArrayList;
            select_members_adp.notifyDataSetChanged();
            assign_to_rv.setVisibility(View.VISIBLE);
        } else {
            presenter.users = null;
            select_members_adp.data =  usersArrayList;
            assign_to_rv.setVisibility(View.GONE);
        }
    }
}
