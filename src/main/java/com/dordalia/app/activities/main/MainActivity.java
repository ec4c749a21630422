/*
 * Hosts the app's main navigation drawer and routes push-notification intents. On init it loads
 * every stored account into the drawer header, adds the project, profile, closed-project, setting
 * and feedback sections plus a notification fragment in the opposite-side drawer, then handles the
 * launching intent through onNewIntent. A static reference to the live instance lets other code
 * set child fragments, toolbar elevation, the notification badge and network status without
 * holding the activity. A static Timer and task poll server availability and notify each
 * FragmentBase when it returns. The activity also acts as the profile view, mirroring name, email
 * and photo into the current drawer account, and relaunches through SwitchAccount or LoginActivity
 * when the account set changes.
 */
package com.dordalia.app.activities.main;

import android.accounts.Account;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.activities.login.LoginActivity;
import com.dordalia.app.activities.search_project.SearchProject;
import com.dordalia.app.activities.search_projectlist.SearchProjectlist;
import com.dordalia.app.activities.switch_account.SwitchAccount;
import com.dordalia.app.dialog.show_task.ShowTaskDialog;
import com.dordalia.app.fragments.close_projectlist.CloseProjectlistFragment;
import com.dordalia.app.fragments.notification.NotificationFragment;
import com.dordalia.app.fragments.profile.IProfile;
import com.dordalia.app.fragments.profile.ProfileFragment;
import com.dordalia.app.fragments.profile.ProfilePresenter;
import com.dordalia.app.fragments.project_show.ProjectShowFragment;
import com.dordalia.app.fragments.projectlist.ProjectlistFragment;
import com.dordalia.app.fragments.setting.SettingFragment;
import com.dordalia.app.libraries.UI.UserImagePlaceholder;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.accounts.AccountProperties;
import com.dordalia.app.libraries.fragment.FragmentBase;
import com.dordalia.app.models.realm_objects.gcm.AppNotification;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.NetworkListener;
import com.dordalia.app.networks.helper.NetworkHelper;
import com.dordalia.app.services.GCM.GCMProperties;
import com.dordalia.app.services.GCM.GCMRegistrationIntentService;

import io.realm.Realm;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;
import it.neokree.materialnavigationdrawer.elements.MaterialAccount;
import it.neokree.materialnavigationdrawer.elements.listeners.MaterialAccountListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements several listener interfaces so that the drawer library, the account header, toolbar
 * action views and the profile presenter all call back into this one instance.
 */
public class MainActivity extends MaterialNavigationDrawer implements MaterialNavigationDrawer.backPressed, MaterialAccountListener, MenuItem.OnMenuItemClickListener, View.OnClickListener, IProfile.IView {

    /**
     * Shared-preference session giving the current user id and layout direction; it is assigned in
     * init, so every method that reads it assumes init has already run.
     */
    private Session session;
    /**
     * Project id forwarded to SearchProject when search is pressed while the project menu is
     * visible.
     */
    public String project_id;
    /**
     * Static restart flag: onResume relaunches through SwitchAccount while it is true, init resets
     * it for each new instance, and the language dialog sets it.
     */
    public static Boolean need_restart = false;
    /**
     * Latest instance, assigned in init; the static helpers return early or throw when it is null.
     */
    public static MainActivity activity;

    ProfilePresenter profile_presenter;
    /**
     * Toolbar "more" item; besides its popup, its visibility decides which search screen the
     * search button opens.
     */
    public static MenuItem more_menu_project;
    MenuItem search_menu;
    MenuItem notification_menu;
    /**
     * Polling timer, non-null only while polling runs; checkInternetConnection tests it for null
     * so that a second timer is never started alongside it.
     */
    private static Timer internet_connection_timer;
    /**
     * Static role flags read by onClick to show or hide entries of the project popup menu.
     */
    public static boolean is_admin = false;
    public static boolean isOwner = false;
    PopupMenu more_menu_dialog;
    MaterialDialog.Builder force_update;
    /**
     * Current polling task; scheduleGenerator cancels and replaces it on each call.
     */
    private static TimerTask timer_task;
    private AccountManagerHelper account_helper;
    /**
     * Membership key of the open project, passed to SearchProject as an extra only when it is set.
     */
    private String projectMemKey;

    private final String TAG = "MainActivity";

    public MainActivity() {
    }


    // set fragment as child in current main activity
    public static void setChildFragmentIn(Fragment form, String title) {
        // Throws instead of silently dropping the fragment, so callers learn that no activity
        // instance exists.
        if (activity == null)
            throw new NullPointerException("Child fragment can't be set when activity is null !");
        activity.setFragmentChild(form, title, null);
    }

    /**
     * May be called off the UI thread, so the title changes are posted with runOnUiThread; the
     * title works as the connection indicator.
     */
    public static void networkListener(int status) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status == NetworkListener.NO_NETWORK) {
                        activity.setTitle("Waiting for networks ....");
                        // With no network the polling timer is stopped and nulled, since
                        // availability checks cannot succeed until a link returns.
                        if (internet_connection_timer != null) {
                            internet_connection_timer.cancel();
                            internet_connection_timer = null;
                            timer_task.cancel();
                        }
                    }
                    // When a mobile or Wi-Fi link appears, or a connection is forced, polling
                    // starts; fragments are told of the reconnect only when the poll succeeds.
                    if (status == NetworkListener.MOBILE_DATA || status == NetworkListener.WIFI || status == NetworkListener.FORCE_CONNECTIONG) {
                        activity.setTitle("Connecting ...");
                        checkInternetConnection();
                    }
                    // On CONNECTED the title goes back to the current drawer section's title.
                    if (status == NetworkListener.CONNECTED) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.setTitle(activity.getCurrentSection().getTitle());
                            }
                        });
                    }
                }
            });
        }
    }

    // schedule for checking dordalia is alive again or not
    // if dordalia is available call WSconnected for each fragment
    private static TimerTask scheduleGenerator() {
        // The old task is cancelled first so that only one polling task stays live.
        if (timer_task != null)
            timer_task.cancel();
        timer_task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread. Once availability returns true,
                // WSconnected is called on each FragmentBase in the support fragment manager, then
                // the timer is cancelled and nulled so a later checkInternetConnection can start a
                // new one. While the activity is null, polling simply continues.
                if (NetworkHelper.isDordaliaAvailable()) {
                    if (activity != null) {
                        for (Fragment form : activity.getSupportFragmentManager().getFragments()) {
                            if (form != null && form instanceof FragmentBase)
                                ((FragmentBase) form).WSconnected();
                        }
                        if (internet_connection_timer != null) {
                            internet_connection_timer.cancel();
                            internet_connection_timer = null;
                        }
                        timer_task.cancel();
                    }
                }
            }
        };
        return timer_task;
    }

    // method that check if dordalia is available every 10000 ms
    public static void checkInternetConnection() {
        // Guarded so repeated calls share one timer; the first check runs at once and then every
        // 10 s, for example at 0 s, 10 s, 20 s until a check succeeds.
        if (internet_connection_timer == null) {
            internet_connection_timer = new Timer();
            internet_connection_timer.scheduleAtFixedRate(scheduleGenerator(), 0, 10 * 1000);
        }
    }

    public static void toolbarElevation(Boolean elevation) {
        if (activity == null)
            return;
        if (elevation)
            activity.enableToolbarElevation();
        else
            activity.disableToolbarElevation();
    }

    // update notification count
    public static void setNotificationCount(int count) {
        // Does nothing until onCreateOptionsMenu has stored the notification item.
        if (activity == null || null == activity.notification_menu)
            return;
        TextView notification_count = (TextView) activity.notification_menu.getActionView().findViewById(R.id.count);
        FrameLayout menu_progress_bar = (FrameLayout) activity.notification_menu.getActionView().findViewById(R.id.count_base);
        // A count above zero shows the badge and zero or below hides it. One digit is padded with
        // spaces so the badge stays wide enough, for example 5 gives " 5 " while 12 gives "12".
        if (count > 0) {
            menu_progress_bar.setVisibility(View.VISIBLE);
            notification_count.setText(count > 9 ? count + "" : " " + count + " ");
        } else {
            menu_progress_bar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Extras set on notification intents; they are captured as finals so the delayed runnable
        // below can use them.
        final String project_id = intent.getStringExtra(GCMProperties.PROJECT_ID);
        final String task_id = intent.getStringExtra(GCMProperties.TASK_ID);
        final String memberShipkey = intent.getStringExtra(GCMProperties.MEMBERSHIP_KEY);
        final String userId = intent.getStringExtra(GCMProperties.USER_ID);

        // An intent without a user id, such as a plain launch intent passed from init, is ignored.
        if (userId == null)
            return;

        // check if user_id(gcm) != user_id_current_session
        // then open account with user_id = user_id(gcm)
        if (!userId.equals(session.getUser_id())) {
            Account account = account_helper.getAccount(userId);
            account_helper.switchAccount(account);
            Intent newActivity = new Intent(this, SwitchAccount.class);
            newActivity.putExtras(intent);
            startActivity(newActivity);
            overridePendingTransition(0, 0);
            finish();
            return;
        }

        // A project is opened only when both id and title are present; setChildFragmentIn needs
        // the static activity, which init assigns before it calls this method.
        if (project_id != null && intent.getStringExtra(GCMProperties.PROJECT_TITLE) != null) {
            ProjectShowFragment project_show = new ProjectShowFragment();
            Bundle bundle = new Bundle();
            bundle.putString(project_show.ID_KEY, project_id);
            bundle.putString(project_show.TITLE_KEY, intent.getStringExtra(GCMProperties.PROJECT_TITLE));
            project_show.setArguments(bundle);
            setChildFragmentIn(project_show, intent.getStringExtra(GCMProperties.PROJECT_TITLE));
        }
        // if notification count > 1
        // open notification view with larger list
        int count = intent.getIntExtra(GCMProperties.NOTIFICATION_COUNT, 1);
        if (count > 1) {
            getRightDrawer().openDrawer(session.getDirection() == Session.Direction.RTL ? Gravity.LEFT : Gravity.RIGHT);
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.where(AppNotification.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        }
        // otherwise just open task dialog
        else if (task_id != null) {
            // show the task dialog after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fm = getSupportFragmentManager();
                    ShowTaskDialog show_task = ShowTaskDialog.newInstance();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString(show_task.PROJECT_ID, project_id);
                    bundle1.putString(show_task.TASK_ID, task_id);
                    bundle1.putString(show_task.MEMBERSHIP_KEY, memberShipkey);
                    show_task.setArguments(bundle1);
                    show_task.show(fm, "sad");
                }
            }, 1000);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A new instance starts with no restart pending.
        need_restart = false;
        // initialize shared preference
        session = SessionHelper.getInstance(getApplicationContext());
        // Direction is applied before the accounts and sections are built so that they are laid
        // out for it.
        direction(session.getDirection() == Session.Direction.RTL);
        // start gcm service when app start
        Intent start_gcm = new Intent(getApplicationContext(), GCMRegistrationIntentService.class);
        startService(start_gcm);

        setBackPattern(1);

        account_helper = new AccountManagerHelper(getApplicationContext());
        // get All exist accounts
        ArrayList<Account> accounts = account_helper.getAccountSorted();
        if (session.getUser_id() == null)
            account_helper.switchAccount(accounts.get(0));
        // create each Account Object with compatible data for add to material navigation drawer
        int index = 0;
        for (Account account : accounts) {
            String subdomain = (account_helper.getDataFromAccount(account, AccountProperties.SUBDOMAIN_KEY));
            // The title is the name with the subdomain in brackets, for example name "Demo" and
            // subdomain "ops" give "Demo (ops)"; a null or empty subdomain leaves just "Demo".
            MaterialAccount accountObj = new MaterialAccount(this.getResources(), account_helper.getDataFromAccount(account, AccountProperties.NAME_KEY) + (subdomain == null || subdomain.equals("") ? "" : " (" + subdomain + ")"), account_helper.getDataFromAccount(account, AccountProperties.EMAIL_KEY), UserImagePlaceholder.generateBitmap(account_helper.getDataFromAccount(account, AccountProperties.USERNAME_KEY)), R.drawable.ic_add_white_24dp);
            accountObj.mContext = getApplicationContext();
            accountObj.direction = session.getDirection() == Session.Direction.RTL;
            accountObj.setBackground(UserImagePlaceholder.backgroundBitmap(account_helper.getDataFromAccount(account, AccountProperties.NAME_KEY), getApplicationContext()));
            accountObj.setAccountNumber(index);
            accountObj.setIndex(index);
            accountObj.setPhoto(account_helper.getDataFromAccount(account, AccountProperties.IMAGE_MEDIUM_KEY));
            addAccount(accountObj);
            index++;
        }
        // add manage_Account entry
        addAccountSection(newSectionClick(getResources().getString(R.string.manage_accounts), R.drawable.ic_account_box_black_24dp, manage_account));
        setAccountListener(this);

        // add drawer sections
        back_press_event = this;
        // Assigned here, before the sections and before onNewIntent below, which reaches the
        // instance through the static helpers.
        activity = this;
        addSection(newSection(getString(R.string.projects), R.drawable.ic_home_black_24dp, new ProjectlistFragment()));
        addSection(newSection(getString(R.string.profile), R.drawable.ic_account_box_black_24dp, new ProfileFragment()));
        addSection(newSection(getString(R.string.closed_projects), R.drawable.ic_archive_black_24dp, new CloseProjectlistFragment()));
        addDivisor();
        addSection(newSection(getResources().getString(R.string.setting), R.drawable.ic_settings_black_24dp, new SettingFragment()));
        addSection(newSectionClick(getResources().getString(R.string.sendfeedback), R.drawable.ic_feedback_black_24dp, send_feedback));
        // add notification right drawer
        setRightDrawerFragment(new NotificationFragment());
        // change status bar for material design
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // The launching intent goes through the same path as later notification intents.
        if (getIntent() != null)
            onNewIntent(getIntent());
    }

    // open system sync settings to manage accounts
    private View.OnClickListener manage_account = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the system sync settings screen, where accounts are added or removed.
            startActivity(new Intent(Settings.ACTION_SYNC_SETTINGS));
        }
    };

    // send feedback e-mail with device and app version in subject
    private View.OnClickListener send_feedback = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent sendfeedback = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", getString(R.string.support_email), null));
            // Subject holds the app name, device model, a fixed version name and code, and the
            // layout direction, so that reports can be grouped by device and direction.
            sendfeedback.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.android_app) + " " + Build.MODEL + " " + "2.4.5" + "(" + 20405 + ") " + (session.getDirection() == Session.Direction.RTL ? "RTL" : "LTR"));
            startActivity(Intent.createChooser(sendfeedback, getResources().getString(R.string.sendfeedback)));
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(session.getDirection() == Session.Direction.RTL ? R.menu.main_menu_rtl : R.menu.main_menu_ltr, menu);
        notification_menu = menu.findItem(R.id.notification_menu);
        more_menu_project = menu.findItem(R.id.more_options);
        search_menu = menu.findItem(R.id.search_menu);
        more_menu_project.getActionView().findViewById(R.id.more_options_image_button).setOnClickListener(this);
        notification_menu.getActionView().findViewById(R.id.notification_menu_layout).setOnClickListener(this);
        notification_menu.getActionView().findViewById(R.id.notification_menu_icon).setOnClickListener(this);
        search_menu.getActionView().findViewById(R.id.search_menu_button).setOnClickListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    // set visibility of more menu (in toolbar) and build its popup menu
    public PopupMenu setMoreMenuVisibility(boolean visibility) {
        // Returns null until the menu exists. Each call builds a new PopupMenu stored in
        // more_menu_dialog, which onClick shows; the caller gets the same instance to attach its
        // own item listener.
        if (more_menu_project == null || more_menu_project.getActionView() == null)
            return null;
        more_menu_project.setVisible(visibility);
        // The popup needs a themed wrapper context for the PopupMenu style.
        Context contextThemeWrapper = new ContextThemeWrapper(activity, R.style.PopupMenu);
        more_menu_dialog = new PopupMenu(contextThemeWrapper, more_menu_project.getActionView(), 0, 0, R.style.PopupMenu);
        more_menu_dialog.inflate(R.menu.project_more_menu);
        return more_menu_dialog;
    }

    // set visibility to be or not be for search menu(in toolbar)
    public void setSearchVisible(boolean visibility) {
        if (search_menu != null)
            search_menu.setVisible(visibility);
    }

    @Override
    public void onBackPress() {
        // The back key is forwarded to each FragmentBase the fragment manager holds, whether or
        // not it is visible.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentBase)
                ((FragmentBase) fragment).onBackKeyPress();
        }
    }

    @Override
    public void onChangeAccount(MaterialAccount newAccount) {
        ArrayList<Account> accounts = account_helper.getAccountSorted();
        // Indices beyond the current list are ignored; with 3 accounts only indices 0 to 2 switch
        // accounts.
        if (accounts.size() - 1 >= newAccount.getIndex()) {
            Account account = accounts.get(newAccount.getIndex());
            account_helper.switchAccount(account);
            startActivity(new Intent(this, SwitchAccount.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onAccountOpening(MaterialAccount newAccount) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_options_image_button:
                // Ownership controls the close-project entry and admin rights the add-member
                // entry; the archived-tasks and timelogs entries are made visible in both
                // branches.
                if (isOwner)
                    more_menu_dialog.getMenu().findItem(R.id.item_close_project).setVisible(true);
                else
                    more_menu_dialog.getMenu().findItem(R.id.item_close_project).setVisible(false);
                if (is_admin) {
                    more_menu_dialog.getMenu().findItem(R.id.item_add_member).setVisible(true);
                    more_menu_dialog.getMenu().findItem(R.id.item_archived_tasks).setVisible(true);
                    more_menu_dialog.getMenu().findItem(R.id.item_timelogs).setVisible(true);
                } else {
                    more_menu_dialog.getMenu().findItem(R.id.item_add_member).setVisible(false);
                    more_menu_dialog.getMenu().findItem(R.id.item_archived_tasks).setVisible(true);
                    more_menu_dialog.getMenu().findItem(R.id.item_timelogs).setVisible(true);
                }
                more_menu_dialog.show();
                break;
            case R.id.notification_menu_layout:
            case R.id.notification_menu_icon:
                getRightDrawer().openDrawer(session.getDirection() == Session.Direction.RTL ? Gravity.LEFT : Gravity.RIGHT);
                break;
            case R.id.search_menu_button:
                // A visible project menu means a project is open, so the search covers that
                // project, with its id and, when set, its membership key; otherwise the project
                // list is searched.
                if (more_menu_project.isVisible()) {
                    Intent intent1 = new Intent(this, SearchProject.class);
                    intent1.putExtra(SearchProject.PROJECT_ID, project_id);
                    if (projectMemKey != null)
                        intent1.putExtra("membership_key", projectMemKey);
                    startActivity(intent1);
                    overridePendingTransition(0, 0);
                } else {
                    // start activity of search projectlist
                    Intent intent1 = new Intent(this, SearchProjectlist.class);
                    startActivity(intent1);
                    overridePendingTransition(0, 0);
                }
                break;
        }
    }


    // instance state is intentionally not saved
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the presenter reference with the activity.
        profile_presenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so removing the last account elsewhere, for example in system
        // settings, sends the user to login.
        if (account_helper.getAccountSorted().size() == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // On a pending restart the first sorted account is made current when it isn't already, and
        // the activity relaunches through SwitchAccount.
        if (need_restart) {
            ArrayList<Account> accounts = account_helper.getAccountSorted();
            if (accounts.size() > 0) {
                if (!account_helper.getDataFromAccount(accounts.get(0), AccountProperties.ID_KEY).equals(session.getUser_id()))
                    account_helper.switchAccount(accounts.get(0));
                startActivity(new Intent(this, SwitchAccount.class));
                overridePendingTransition(0, 0);
                finish();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }

    }

    @Override
    public void setProfilePicture(String imagePath) {
        // Profile callbacks edit the current drawer account and then call notifyAccountDataChanged
        // so the header redraws.
        getCurrentAccount().setPhoto(imagePath);
        notifyAccountDataChanged();
    }

    @Override
    public void setName(String name) {
        getCurrentAccount().setTitle(name);
        notifyAccountDataChanged();
    }

    @Override
    public void setCalendar(String calendar) {

    }

    @Override
    public void setUnconfirmedEmail(String unconfirmed_email) {

    }

    @Override
    public void setEmail(String email) {
        getCurrentAccount().setSubTitle(email);
        notifyAccountDataChanged();
    }

    @Override
    public void setLanguage(String language) {

    }

    @Override
    public void setPercentProgressBar(int percent) {

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void languageChanged() {
        try {
            // Non-cancelable dialog; pressing OK sets need_restart and calls onResume directly so
            // the restart path runs at once.
            new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title(R.string.app_must_restart)
                    .cancelable(false)
                    .positiveText(R.string.ok)

                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            need_restart = true;
                            onResume();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void forceUpdate() {
        // The builder is created only once, so later calls do nothing and the dialog is shown at
        // most once per instance; autoDismiss false and not cancelable keep it on screen after the
        // button is pressed.
        if (force_update == null) {
            force_update = new MaterialDialog.Builder(_getContext())
                    .content(R.string.force_update)
                    .positiveText(R.string.update)
                    .theme(Theme.LIGHT)
                    .autoDismiss(false)
                    .titleGravity(isRTL() ? GravityEnum.END : GravityEnum.START)
                    .buttonsGravity(isRTL() ? GravityEnum.END : GravityEnum.START)
                    .cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            String appPackageName = _getContext().getPackageName();
                            // Opens the store app through the market scheme; if no activity
                            // handles it, the web store page for the same package opens instead.
                            try {
                                _getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                _getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

                            }
                        }
                    });
            force_update.show();
        }
    }

    @Override
    public void logout() {
        try {
            // Removes the current user's account; an exception is only printed and logout
            // continues.
            Account account = account_helper.getAccount(session.getUser_id());
            account_helper.removeAccountImmediately(account, _getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When accounts remain, the first sorted one becomes current and the activity relaunches;
        // with none left the session is cleared and login opens.
        ArrayList<Account> accounts = account_helper.getAccountSorted();
        if (accounts.size() > 0) {
            account_helper.switchAccount(accounts.get(0));
            startActivity(new Intent(_getActivity(), SwitchAccount.class));
            overridePendingTransition(0, 0);
            finish();
        } else {
            session.clearData();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    public static boolean isRTL() {
        // Returns false when no instance exists.
        if (activity != null)
            return activity.direction;
        return false;
    }

    public void setProjectMemKey(String projectMemKey) {
        this.projectMemKey = projectMemKey;
    }

    public String getProjectMemKey() {
        return projectMemKey;
    }

    /**
     * Lets the presenter and the dialog code obtain this activity and its context through the view
     * interface.
     */
    @Override
    public Activity _getActivity() {
        return this;
    }

    @Override
    public Context _getContext() {
        return this;
    }
}
