/*
 * Shows one project as a horizontal list of task lists, grouped into sheet tabs, with dialogs to
 * add, rename and delete sheets and to close the project, plus menu entries for members, archived
 * tasks and time logs. onCreateView builds the dialogs, reads the project arguments, and inflates
 * and wires the view once, keeping it for later calls. onResume creates or reattaches a
 * ProjectShowPresenter with a Realm and asks it for the project. The presenter answers through
 * projectFetched, which reconciles the tabs with the sheets and hands the selected sheet's task
 * lists to the adapter. Tab switches save and restore the list's scroll state per tab position.
 */
package com.dordalia.app.fragments.project_show;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.splash_screen.SplashScreen;
import com.dordalia.app.activities.switch_account.SwitchAccount;
import com.dordalia.app.adapters.task_list_adapter.TaskListAdapter;
import com.dordalia.app.dialog.add_new_member.AddNewMember;
import com.dordalia.app.fragments.timelog.TimeLogFragment;
import com.dordalia.app.libraries.UI.CenterLockListener;
import com.dordalia.app.libraries.UI.PreCachingLayoutManager;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.fragment.FragmentBase;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;
import com.dordalia.app.models.realm_objects.sheet_get.ProjectSheet;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * The fragment is itself the listener for its tabs, dialogs, long clicks and popup menu, so shared
 * callbacks tell their sources apart by dialog title (onInput, onClick) or by item text
 * (onSelection).
 */
public class ProjectShowFragment extends FragmentBase implements IProjectShow.IView,TabLayout.OnTabSelectedListener, MaterialDialog.InputCallback, DialogInterface.OnCancelListener,View.OnLongClickListener,MaterialDialog.ListCallback,MaterialDialog.SingleButtonCallback, PopupMenu.OnMenuItemClickListener{
    @BindView(R.id.projectlist_rv)
    RecyclerView projectlist_rv;
    /**
     * Set only in onResume, so it is still null while onCreateView builds the adapter; onResume
     * hands it to the adapter afterwards.
     */
    ProjectShowPresenter presenter;
    Realm realm;
    ProjectData data;
    @BindView(R.id.sheet_layout)
    TabLayout sheet_layout;
    TaskListAdapter tasklist_adapter;
    PreCachingLayoutManager LLmanager;
    static String TAG = "ProjectShowFragment";
    MaterialDialog new_sheet;
    MaterialDialog.Builder rename_sheet;
    MaterialDialog.Builder delete_sheet;
    MaterialDialog confirm_delete;
    MaterialDialog sheet_option;
    View view;
    private String current_sheet_id;
    private int current_sheet_index;
    private String project_id;
    private String project_title;
    /**
     * Tab index of the last long-pressed sheet, read from the tab view's tag; rename, delete and
     * onInput use it to pick the sheet. It stays -1 until the first long press.
     */
    public int sheet_index = -1;
    ProjectShowFragment _self;
    MaterialDialog close_project_dialog;
    /**
     * Position of the last unselected tab, which onCancel reselects when the new-sheet dialog is
     * dismissed.
     */
    private int prev_sheet_index = 0;
    public static String ID_KEY = "project_id";
    public static String TITLE_KEY = "project_title";
    public static String ARCHIVE = "archive";
    public static String CLOSE_PROJECT = "close_project";
    private Boolean is_archive = false;
    private Boolean is_closed_project = false;
    MaterialDialog sheet_options;
    Snackbar snackbar;

    //Scroll Listener for snapScroll
    android.support.v7.widget.RecyclerView.OnScrollListener snap_scroll_listener;

    @BindView(R.id.centerIndicator) TextView mCenterIndicator;

    @BindView(R.id.load)
    ProgressBar loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps view, presenter, Realm and saved scroll states in the
        // fields across activity re-creation, which is why the view is inflated only while it is
        // null.
        this.setRetainInstance(true);

        _self = this;
        // sheet_option is shown for a long press on the first tab and sheet_options for a long
        // press on the selected later tab; both pass the chosen item to onSelection, which matches
        // on its text.
        sheet_option =   new MaterialDialog.Builder(getContext())
                .itemsGravity(MainActivity.isRTL()?GravityEnum.END:GravityEnum.START)
                .items(R.array.sheet_option)
                .theme(Theme.LIGHT)
                .itemsCallback(this).build();

        sheet_options =   new MaterialDialog.Builder(getContext())
                .items(R.array.sheet_options)
                .theme(Theme.LIGHT)
                .itemsCallback(this).build();

        // Selecting the add-sheet tab opens this dialog. Its cancel listener reselects the
        // previous tab, and its input goes to onInput, which treats any title other than the
        // rename one as a create.
        new_sheet = new MaterialDialog.Builder(getContext())
                .title(R.string.add_sheet)
                .theme(Theme.LIGHT)
                .titleGravity(MainActivity.isRTL()?GravityEnum.END:GravityEnum.START)
                .buttonsGravity(MainActivity.isRTL()?GravityEnum.END:GravityEnum.START)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .cancelListener(this)
                .positiveText(R.string.create)
                .input(R.string.sheet_title, R.string.empty_val, false, this).build();

        // Kept as a builder rather than a dialog so onSelection can prefill the current sheet
        // title and build a fresh dialog for each rename.
        rename_sheet = new MaterialDialog.Builder(getContext())
                .title(R.string.rename_sheet)
                .theme(Theme.LIGHT)
                .titleGravity(MainActivity.isRTL()?GravityEnum.END:GravityEnum.START)
                .buttonsGravity(MainActivity.isRTL()?GravityEnum.END:GravityEnum.START)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText(R.string.save)
                .input(R.string.sheet_title, R.string.empty_val, false, this);

        // Its positive button goes to onClick, which recognises it by the R.string.areusure title.
        // close_project_dialog shares that title but has its own callback.
        confirm_delete = new MaterialDialog.Builder(getContext())
                .title(R.string.areusure)
                .titleGravity(MainActivity.isRTL()?GravityEnum.END:GravityEnum.START)
                .buttonsGravity(MainActivity.isRTL()?GravityEnum.END:GravityEnum.START)
                .positiveText(R.string.yes)
                .onPositive(this)
                .theme(Theme.LIGHT)
                .negativeText(R.string.no).build();

        //Confirm and close dialog
        close_project_dialog = new MaterialDialog.Builder(getContext())
                .title(R.string.areusure)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .titleGravity(MainActivity.isRTL()?GravityEnum.END:GravityEnum.START)
                .buttonsGravity(MainActivity.isRTL()?GravityEnum.END:GravityEnum.START)
                .negativeColor(Color.RED)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.closeProject();
                    }
                })
                .build();

        // check if the fragment receives the id and the title.
        if (getArguments() != null) {
            Bundle data = getArguments();
            project_id = data.getString(ID_KEY);
            project_title = data.getString(TITLE_KEY);
            is_archive = data.getBoolean(ARCHIVE,false);
            is_closed_project = data.getBoolean(CLOSE_PROJECT,false);

            // a closed project is shown read-only, like the archive
            if(is_closed_project){
                is_archive = is_closed_project;
            }
        }

        MainActivity.toolbarElevation(false);

        // On later calls the retained, already bound view is returned as is, while the dialogs
        // above are rebuilt each time.
        if (view == null) { // if doesn't inflate the view yet. inflate.
            view = inflater.inflate(R.layout.fragment_project_show, container, false);
            // This Realm is closed on a later resume or in onDestroy; onResume opens a fresh one
            // whenever the presenter already exists.
            realm = Realm.getDefaultInstance();
            (view).post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.activity.actionBar();
                    MainActivity.activity.setSearchVisible(true);
                }
            });
            ButterKnife.bind(this, view);

            LLmanager = new PreCachingLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);

            if(MainActivity.isRTL()){
                LLmanager.setReverseLayout(true);
            }

            projectlist_rv.setLayoutManager(LLmanager);
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(projectlist_rv); // here projectlist_rv is recycler view.

            // Keeps up to 1000 off-screen item views, so task list pages scrolled away are not
            // rebound when they come back.
            projectlist_rv.setItemViewCacheSize(1000);
            projectlist_rv.setItemAnimator(new DefaultItemAnimator());

            // Built with no data and the not yet created presenter; projectFetched and
            // onTabSelected fill data and sheet_id, and onResume sets the presenter.
            tasklist_adapter = new TaskListAdapter(getContext(), null, this, presenter,false,is_archive);

            projectlist_rv.setAdapter(tasklist_adapter);
            sheet_layout.setOnTabSelectedListener(this);

            // Tabs stay hidden until the first projectFetched has populated them.
            sheet_layout.setVisibility(View.GONE);
        }

        if(is_archive){
            MainActivity.activity.setSearchVisible(false);
        }


        return view;
    }


    /**
     * Locks scrolled task lists to the center indicator.
     * @param b is a boolean if it is true then it set snap Scroll scrollListener or else it removes scrollListener
     */
    private void snapScroll(Boolean b){
        if(b){
            // Midpoint of the center indicator in parent coordinates; for example, left 100 and
            // right 300 give 200, the x the CenterLockListener snaps to.
            int center_x = (mCenterIndicator.getLeft() + mCenterIndicator.getRight()) / 2;
            int btnSize = ((int)( getResources().getDimension(R.dimen._200dp)*1.5))/2;

            // The listener is added only once, however often snapScroll(true) is called.
            if(snap_scroll_listener == null) {
                snap_scroll_listener = new CenterLockListener(center_x);
                projectlist_rv.addOnScrollListener(snap_scroll_listener);
            }
        }else{
            if(snap_scroll_listener!=null) {
                // Removes every scroll listener on the list, not only the snap listener.
                projectlist_rv.clearOnScrollListeners();
                snap_scroll_listener = null;
            }
        }
    }

    /**
     * @name showLoading
     * @description shows a loading cycle
     */

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * @name hideLoading
     * @description hides a loading cycle
     */
    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Shows diff message
     * @param message string to show
     */
    @Override
    public void showSnackbar(String message){
        if(view!=null) {
            // An indefinite snackbar stays on screen until hideSnackbar dismisses it.
            snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        }
    }

    /**
     * @name hideSnackbar
     * @descripition hides the open snackbar.
     */

    @Override
    public void hideSnackbar(){
        if(snackbar!=null){
            snackbar.dismiss();
            snackbar=null;
        }
    }



    @Override // Method call in presenter when the data from realm is loaded or updated.
    public void projectFetched(ProjectData data) {
        hideLoading();
        this.data = data;
        // Scrolling is disabled while tabs and data are rebuilt, and the delayed runnable at the
        // end re-enables it after 500 ms.
        LLmanager.enableScroll(false);

        if(MainActivity.activity!=null){
            // Publishes the project id on the activity for its menus.
            MainActivity.activity.project_id = data.getId();
        }

        if(MainActivity.activity!=null && !is_archive) {
            MainActivity.activity.setMoreMenuVisibility(true);
            MainActivity.activity.actionBar();
        }

        sheet_layout.post(new Runnable() {
            @Override
            public void run() {
                if(!is_archive) {
                    // Posted so that the menu listener is attached after the actionBar call above
                    // has run.
                    MainActivity.activity.setMoreMenuVisibility(true).setOnMenuItemClickListener(_self);
                }
            }
        });

        // check admin and owner permissions for project
        if( data.getCreated_by().equals(presenter.getUserId())){//check isOwner
            MainActivity.isOwner = true;
        }else{
            MainActivity.isOwner = false;
        }
        if(data.getPermissions().size()!=0 && data.getPermissions().indexOf(new StringRealm("edit project"))>-1){ // check isAdmin
            MainActivity.is_admin = true;
        }else{
            MainActivity.is_admin = false;
        }


        sheet_layout.setVisibility(View.VISIBLE);
        // populate the project sheets.
        if (sheet_layout.getTabCount() == 0) {
            for (ProjectSheet sheet : data.getSheets()) {
                sheet_layout.addTab(sheet_layout.newTab().setText(sheet.getTitle()));
            }
        } else if (sheet_layout.getTabCount() == data.getSheets().size()) {
            int index = 0;
            for (ProjectSheet sheet : data.getSheets()) {
                if (!sheet_layout.getTabAt(index).getText().equals(sheet.getTitle())) {
                    sheet_layout.getTabAt(index).setText(sheet.getTitle());
                }
                index++;
            }
            // With equal counts the selected tab is a sheet, so the adapter is pointed at that
            // sheet's id.
            tasklist_adapter.sheet_id = data.getSheets().get(sheet_layout.getSelectedTabPosition()).getId();
        } else if (sheet_layout.getTabCount() > data.getSheets().size()) {
            int selected_tab = sheet_layout.getSelectedTabPosition();
            // Walking from the last tab down means removeTabAt never shifts a tab that is still to
            // be visited.
            for (int i = sheet_layout.getTabCount() - 1; i >= 0; i--) {
                if ((data.getSheets().size() - 1) >= i) {
                    sheet_layout.getTabAt(i).setText(data.getSheets().get(i).getTitle());
                } else {
                    sheet_layout.removeTabAt(i);
                }
            }
            // The adapter is rebound only if the previously selected tab still maps to a sheet.
            if ((data.getSheets().size() - 1) >= selected_tab) {
                tasklist_adapter.sheet_id = data.getSheets().get(selected_tab).getId();
                tasklist_adapter.data = data.getSheets().get(selected_tab).getTask_lists();
            }
        } else if (sheet_layout.getTabCount() < data.getSheets().size()) {
            int index = 0;
            for (ProjectSheet sheet : data.getSheets()) {
                if ((sheet_layout.getTabCount() - 1) >= index) {
                    sheet_layout.getTabAt(index).setText(sheet.getTitle());
                } else {
                    sheet_layout.addTab(sheet_layout.newTab().setText(sheet.getTitle()));
                }
                index++;
            }
        }

        //Check if user has permissions to create sheets. if permission exists add a tab for adding a sheet
        if(!is_archive && data.getPermissions().indexOf(new StringRealm("manage sheets"))>-1){
            // Always the last tab; onTabSelected treats any position at or past the sheet count as
            // this tab.
            sheet_layout.addTab(sheet_layout.newTab().setText(getResources().getString(R.string.add_sheet)));
        }

        // More than three tabs, counting the add tab, switch the layout to scrolling tabs.
        if(sheet_layout.getTabCount()>3){
            sheet_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else{
            sheet_layout.setTabMode(TabLayout.MODE_FIXED);
        }

        // The tab layout's first child is the LinearLayout with one view per tab; each view is
        // tagged with its index so onLongClick knows which sheet was pressed.
        LinearLayout ll = (LinearLayout) sheet_layout.getChildAt(0);
        for(int i = 0;i< ll.getChildCount(); i++){
            ll.getChildAt(i).setTag(R.integer.sheet_index,i);
            if(!is_archive)
                ll.getChildAt(i).setOnLongClickListener(this);
        }

        // if exists, add the task lists to the recycler view to its respective sheet.
        if (data.getSheets().size() > 0 && data.getSheets().get(sheet_layout.getSelectedTabPosition()).getTask_lists().hashCode()  != tasklist_adapter.hashcode) {
            tasklist_adapter.data = data.getSheets().get(sheet_layout.getSelectedTabPosition()).getTask_lists();
            tasklist_adapter.hashcode = tasklist_adapter.data.hashCode();
            tasklist_adapter.notifyDataSetChanged();
        }else if(data.getSheets().size() == 0){
            projectlist_rv.setVisibility(View.GONE);

        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LLmanager.enableScroll(true);
            }
        },500);
    }

    @Override // scroll the recyclerView Object to the particular position.
    public void scrollToPosition(int item_position) {
        projectlist_rv.smoothScrollToPosition(item_position);
    }

    @Override // get the application supporting fragment.
    public FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    @Override // To log out the current user from the app.
    public void logoutCurrentUser() {
        Session currentSession = SessionHelper.getInstance(getContext());
        AccountManagerHelper accountManagerHelper = new AccountManagerHelper(getContext());

        Account account = accountManagerHelper.getAccount(currentSession.getUser_id());
        if(account!=null){
            accountManagerHelper.removeAccountImmediately(account, this.getActivity());
        }

        ArrayList<Account> accounts = accountManagerHelper.getAccountSorted();

        if(accounts!=null && accounts.size() > 0){
            accountManagerHelper.switchAccount(accounts.get(0));
            startActivity(new Intent(_getActivity(), SwitchAccount.class));
            this.getActivity().overridePendingTransition(0,0);//disable animation
            this.getActivity().finish();
        }else{
            currentSession.clearData();
            startActivity(new Intent(this.getActivity(), SplashScreen.class));
            this.getActivity().finish();
        }
    }

    @Override
    public void setProjectMemKeyForSearchActivity(String key){
        ((MainActivity) getActivity()).setProjectMemKey(key);
    }

    @Override //tab selecting event
    public void onTabSelected(final TabLayout.Tab tab) {
        // Positions past the last sheet are the add-sheet tab; with 3 sheets the add tab is at
        // position 3, and 3 + 1 > 3 opens the new-sheet dialog.
        if ((tab.getPosition() + 1) > data.getSheets().size()) { // if it is other than the list of titles added to the tab layout, create a new sheet.
            new_sheet.show();
            new_sheet.getInputEditText().setText("");
            // Stops onTabReselected from scrolling to the start while the add-sheet tab is
            // selected; onCancel clears the flag.
            prevent_scroll_left = true;
            tasklist_adapter.notifyDataSetChanged();
        } else { // if it is has existing sheet's tab, add the task lists under the sheet.
                current_sheet_id = data.getSheets().get(tab.getPosition()).getId();
                current_sheet_index = tab.getPosition();
            // The switch is delayed 200 ms, so the Realm may have been closed by onDestroy or a
            // resume in the meantime; the isClosed check skips the update then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!realm.isClosed()) {

                        LLmanager.enableScroll(false);
                        tasklist_adapter.sheet_id = data.getSheets().get(tab.getPosition()).getId();
                        tasklist_adapter.data = data.getSheets().get(tab.getPosition()).getTask_lists();
                        tasklist_adapter.notifyDataSetChanged();
                        // Restores the scroll state saved by onTabUnselected for this tab, or
                        // starts at position 0 for a tab not visited before.
                        if(instance_state_index.indexOf(tab.getPosition())>=0){
                            projectlist_rv.getLayoutManager().onRestoreInstanceState(instance_state.get(instance_state_index.indexOf(tab.getPosition())));
                        }else{
                            projectlist_rv.scrollToPosition(0);
                            projectlist_rv.getLayoutManager().onRestoreInstanceState(null);
                        }

                        // The add-list footer is shown only for sheets with "edit" permission and
                        // never in the archive view.
                        if(data.getSheets().get(tab.getPosition()).getPermission().equals("edit") && !is_archive){
                            tasklist_adapter.setHas_footer(true);
                        }else{
                            tasklist_adapter.setHas_footer(false);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LLmanager.enableScroll(true);
                            }
                        },500);
                    }
                }
            },200);
        }
    }

    @Override // tab unselecting event
    public void onTabUnselected(TabLayout.Tab tab) {
        // logic for storing the last task position of the tab
        if(tab==null){
            return;
        }
        // Saves the tab position for onCancel and stores the list's layout state under that
        // position, overwriting any earlier state for the same tab.
        prev_sheet_index = tab.getPosition();
        if(instance_state_index.indexOf(tab.getPosition()) == -1){
            instance_state_index.add(tab.getPosition());
            instance_state.add(projectlist_rv.getLayoutManager().onSaveInstanceState());
        }else{
            instance_state.set(instance_state_index.indexOf(tab.getPosition()), projectlist_rv.getLayoutManager().onSaveInstanceState());
        }
    }

    @Override // tab reselecting event
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a sheet tab scrolls its lists back to the start.
        if (!prevent_scroll_left)
            projectlist_rv.smoothScrollToPosition(0);// smooth scroll to the 1st position.
    }


    /**
     * Parallel lists: the tab position at index i in instance_state_index owns the layout state at
     * index i in instance_state.
     */
    private ArrayList<Integer> instance_state_index = new ArrayList<Integer>();
    private ArrayList<Parcelable> instance_state = new ArrayList<Parcelable>();
    private Boolean prevent_scroll_left = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is stopped before the Realm it uses is closed.
        presenter.onDestory();
        if(MainActivity.activity!=null) {
            MainActivity.activity.setMoreMenuVisibility(false);
        }

        // Leaving the archive view restores the search button that onCreateView hid.
        if(is_archive){
            MainActivity.activity.setSearchVisible(true);
        }

        realm.close();
    }

    @Override //onResume
    public void onResume() {
        super.onResume();

        // The first resume creates the presenter with the Realm opened in onCreateView. A later
        // resume reattaches this view and a new Realm, and then closes the previous one.
        if(presenter==null) {
            presenter = new ProjectShowPresenter(this, realm, is_archive,is_closed_project);
            presenter.getProject(project_id);
            tasklist_adapter.presenter = presenter;
        }else{
            // The new Realm is attached to the presenter before the old one is closed, so the
            // presenter never holds a closed instance while it refetches.
            Realm old_realm = realm;
            realm = Realm.getDefaultInstance();
            presenter.setView(this);
            presenter.setRealm(realm);
            tasklist_adapter.presenter = presenter;
            presenter.getProject(project_id);
            old_realm.close();
        }

        MainActivity.activity.setTitle(project_title);
    }



    @Override
    public void WSconnected() {
        if(view!=null) {
            // The refetch runs on the UI thread because it ends in projectFetched, which changes
            // views.
            this._getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.getProject(project_id);
                }
            });
        }

    }

    @Override
    public void WSdisconnected() {

    }

    @Override
    public void onBackKeyPress() {
        // The presenter drops its websocket before the fragment is left.
        presenter.removeWebsocket();
        if(is_archive){
            MainActivity.activity.setSearchVisible(true);
        }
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
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) { //whenever the input from the user is given for sheet title

        // Posted, so the spinner is shown on the UI thread after the dialog callback returns.
        loading.post(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
        // Empty titles are ignored. A dialog titled with the rename string renames the
        // long-pressed sheet; any other title creates a new sheet.
        if(presenter!=null && !input.toString().equals("")) {
            if (dialog.getTitleView().getText().equals(getString(R.string.rename_sheet))) {
                presenter.renameSheet(data.getSheets().get(sheet_index).getId(), input.toString());
            } else {
                presenter.createSheet(input.toString());
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // reselect the previously selected tab
        TabLayout.Tab tab = sheet_layout.getTabAt(prev_sheet_index);
        if(tab!=null) {
            tab.select();
            prevent_scroll_left = false;
        }
        else{
            Log.d(TAG, "sheet_layout.getTabAt("+Integer.toString(prev_sheet_index)+") returned null.");
            Log.d(TAG, "sheet_layout has "+Integer.toString(sheet_layout.getTabCount())+" tabs.");
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // For example, long-pressing the selected tab 2 opens sheet_options, and tab 0 opens
        // sheet_option whether selected or not; an unselected later tab returns false and nothing
        // is shown.
        sheet_index = (int) v.getTag(R.integer.sheet_index);
        if(sheet_index==sheet_layout.getSelectedTabPosition() && sheet_index > 0) {
            sheet_options.show();
        }else if(sheet_index == 0){
            sheet_option.show();
        }else{
            return false;
        }

        return true;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        if(text.toString().equals(getString(R.string.delete_sheet))){
            confirm_delete.show();
        }else if(text.toString().equals(getString(R.string.rename_sheet))){
            // A new dialog is built each time with the sheet's current title prefilled; its input
            // goes to onInput as a rename.
            rename_sheet.input(getString(R.string.sheet_title),data.getSheets().get(sheet_index).getTitle(), false, this).build().show();
        }
    }

    @Override // on clicking the yes button in sheet delete.
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Only confirm_delete reaches this callback; its title identifies it, and the long-pressed
        // sheet is deleted.
        if(dialog.getTitleView().getText().equals(getString(R.string.areusure))){
            this.presenter.deleteSheet(data.getSheets().get(sheet_index).getId());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
         switch(item.getItemId()) {
             case R.id.item_add_member:
                 AddNewMember add_member = new AddNewMember();
                 Bundle args = new Bundle();
                 args.putString(AddNewMember.PROJECT_ID,project_id);
                 args.putString(AddNewMember.MEMBERSHIP_KEY,this.presenter.getMembership_key());
                 add_member.setArguments(args);
                 add_member.show(getChildFragmentManager(),TAG);
                 break;
             case R.id.item_archived_tasks:
                 // Archived tasks open in a new instance of this fragment, with the archive flag
                 // set and " (Archive)" appended to the title.
                 ProjectShowFragment projectShowFragment = new ProjectShowFragment();
                 Bundle bundle = new Bundle();
                 bundle.putBoolean(ARCHIVE, true);
                 bundle.putString(ID_KEY, project_id);
                 bundle.putString(TITLE_KEY,project_title + " (Archive)");
                 projectShowFragment.setArguments(bundle);
                 MainActivity.activity.setFragmentChild(projectShowFragment,project_title,null);
                 break;
             case R.id.item_close_project:

                 close_project_dialog.show();
                 break;

             case R.id.item_timelogs:
                 Bundle project_id_arg = new Bundle();
                 project_id_arg.putString(TimeLogFragment.PROJECT_ID,project_id);
                 TimeLogFragment timeLogFragment = new TimeLogFragment();
                 timeLogFragment.setArguments(project_id_arg);
                 MainActivity.activity.setFragmentChild(timeLogFragment,getResources().getString(R.string.timelog),null);
                 break;
         }
        // Reports every menu item as handled, including ids not listed above.
        return true;
    }
}
