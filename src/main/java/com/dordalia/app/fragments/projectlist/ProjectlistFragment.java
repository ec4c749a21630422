/*
 * Shows the user's projects in a swipe-to-refresh list and serves as the view for
 * ProjectlistPresenter. onResume creates or reattaches the presenter with the fragment's Realm,
 * and the presenter pushes data and status back through the IView methods. The fragment opens the
 * Realm in onCreateView and closes it in onDestroy, after releasing the presenter. The
 * lock-project snackbar's action leads to a password dialog that unlocks the private key and
 * restarts the presenter. The floating button opens the new-project dialog.
 */
package com.dordalia.app.fragments.projectlist;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.splash_screen.SplashScreen;
import com.dordalia.app.activities.switch_account.SwitchAccount;
import com.dordalia.app.adapters.projectlist_adapter.ProjectlistAdapter;
import com.dordalia.app.dialog.change_password.ChangePasswordDialog;
import com.dordalia.app.dialog.new_project.NewProjectDialog;
import com.dordalia.app.fragments.project_show.ProjectShowFragment;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.accounts.AccountProperties;
import com.dordalia.app.libraries.fragment.FragmentBase;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.Encryptor;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

public class ProjectlistFragment extends FragmentBase implements IProjectlist.IView,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    static String TAG = "ProjectlistFragment";
    @BindView(R.id.projectlist_rv)
    RecyclerView projectlist_rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.new_project)
    FloatingActionButton new_project;
    @BindView(R.id.error_state)
    ImageView error_state;
    @BindView(R.id.empty_state)
    ImageView empty_state;

    ProjectlistAdapter projectlist_adapter;
    ProjectlistPresenter projectlistPresenter;
    Snackbar snackbar;
    private Realm realm;
    GridLayoutManager LLmanager;
    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout variant is chosen by the app's text direction.
        view = inflater.inflate(MainActivity.isRTL() ? R.layout.fragment_projectlist_rtl : R.layout.fragment_projectlist_ltr, container, false);
        MainActivity.toolbarElevation(true);
        // Binding must run before any annotated view field is used; until then those fields are
        // null.
        ButterKnife.bind(this, view);

        // This Realm lives as long as the fragment: it is handed to the presenter in onResume and
        // closed in onDestroy.
        realm = Realm.getDefaultInstance();

        // A grid with a span count of 1 lays the projects out as a single-column list.
        LLmanager = new GridLayoutManager(_getContext(), 1);
        projectlist_rv.setLayoutManager(LLmanager);

        projectlist_rv.setItemAnimator(new DefaultItemAnimator());
        new_project.setOnClickListener(this);

        // The empty-state image stays visible until addAllProjects hides it.
        empty_state.setVisibility(View.VISIBLE);
        MainActivity.activity.actionBar();

        // setup refresh listener which triggers new data loading
        swipe.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        swipe.setOnRefreshListener(this);
        return view;
    }


    @Override
    public void showLoading() {
        // Posting to the view's queue applies the refresh state on the UI thread.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideLoading() {
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(false);
            }
        });
    }


    @Override
    public void showSnackbar(String message) {
        // view is null before onCreateView runs. The snackbar is kept in a field so hideSnackbar
        // can dismiss it and addAllProjects can tell whether a status message is up.
        if (view != null) {
            snackbar = Snackbar
                    .make(view, message, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        }
    }

    @Override
    public void showGetPasswordDialog() {
        if (view != null) {
            // The action listener is this fragment; its onClick handles the R.id.snackbar_action
            // case for this button.
            snackbar = Snackbar
                    .make(view, R.string.lock_project, Snackbar.LENGTH_INDEFINITE).setAction(R.string.go_on, this);
            snackbar.show();
        }
    }

    @Override
    public void hideSnackbar() {
        // Clearing the field matters because addAllProjects uses a non-null snackbar to choose the
        // error image over the empty image.
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    @Override
    public void showSRPMigration() {
        if (view != null) {
            snackbar = Snackbar
                    .make(view, R.string.srp_migration_snackbar, Snackbar.LENGTH_INDEFINITE).setAction(R.string.go_on, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The SRP_MIGRATION flag set to true is passed to ChangePasswordDialog
                            // as an argument.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(ChangePasswordDialog.SRP_MIGRATION, true);
                            ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog();
                            changePasswordDialog.setArguments(bundle);
                            changePasswordDialog.show(getFragmentManager(), TAG);
                        }
                    });
            snackbar.show();
        }
    }


    @Override
    public void showEncNeeded() {
        if (view != null) {
            snackbar = Snackbar
                    .make(view, R.string.enc_needed, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        }
    }

    @Override
    public void logoutCurrentUser() {
        // The current account is removed first. If other accounts remain, the first of the sorted
        // list becomes current and SwitchAccount starts. Otherwise the session is cleared and the
        // splash screen starts.
        Session session = SessionHelper.getInstance(getContext());
        AccountManagerHelper accountManagerHelper = new AccountManagerHelper(getContext());
        Account account = accountManagerHelper.getAccount(session.getUser_id());
        if (account != null) {
            accountManagerHelper.removeAccountImmediately(account, getActivity());
        }

        ArrayList<Account> accountArrayList = accountManagerHelper.getAccountSorted();
        if (accountArrayList != null && accountArrayList.size() > 0) {
            Account newAccount = accountArrayList.get(0);
            accountManagerHelper.switchAccount(newAccount);
            startActivity(new Intent(_getActivity(), SwitchAccount.class));
            // Passing 0, 0 suppresses the transition animation when switching accounts.
            getActivity().overridePendingTransition(0, 0);
            getActivity().finish();
        } else {
            session.clearData();
            startActivity(new Intent(getActivity(), SplashScreen.class));
            getActivity().finish();
        }
    }

    @Override
    public void onBackKeyPress() {

    }


    @Override
    public void onRefresh() {
        projectlistPresenter.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (projectlistPresenter != null) {
            // The presenter is released and the reference cleared before the Realm it was given is
            // closed.
            projectlistPresenter.onDestory();
            projectlistPresenter = null;
        }
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A presenter that still has a view gets this fragment and Realm reattached and reloads. A
        // missing presenter, or one whose view is null, is replaced by a new one that then loads.
        if (projectlistPresenter != null && projectlistPresenter.getView() != null) {
            projectlistPresenter.setView(this);
            projectlistPresenter.setRealm(realm);
            projectlistPresenter.getAllProjectlist();
        } else {
            projectlistPresenter = new ProjectlistPresenter(this, realm);
            projectlistPresenter.getAllProjectlist();
        }
    }


    @Override
    public void WSconnected() {
        // With no view or no presenter, a presenter is only created here; loading is left to
        // onResume's getAllProjectlist call.
        if (view != null && projectlistPresenter != null) {
            projectlistPresenter.init();
        } else {
            projectlistPresenter = new ProjectlistPresenter(this, realm);
        }
    }

    @Override
    public void WSdisconnected() {
    }

    @Override
    public void addProject(RealmList<ProjectlistDataEach> myArray, int index) {
        // Updates arriving before the first addAllProjects has set an adapter are dropped.
        // Otherwise the data is swapped, the insert at index is animated, and the list scrolls to
        // the top.
        if (projectlist_rv.getAdapter() != null) {
            projectlist_adapter.data = myArray;
            projectlist_adapter.notifyItemInserted(index);
            projectlist_rv.scrollToPosition(0);
        }
    }

    @Override
    public void removeProject(RealmList<ProjectlistDataEach> myArray, int index) {
        // The index is not used here; the whole list is redrawn.
        if (projectlist_rv.getAdapter() != null) {
            projectlist_adapter.data = myArray;
            projectlist_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addAllProjects(RealmList<ProjectlistDataEach> myArray) {
        // Both state images are hidden first, then one case applies. With a list, the adapter is
        // created or refreshed. With null while a snackbar is showing, the error image appears and
        // the button is hidden. With null and no snackbar, the empty image appears and the button
        // stays visible.
        error_state.setVisibility(View.GONE);
        empty_state.setVisibility(View.GONE);
        new_project.setVisibility(View.VISIBLE);

        if (projectlist_rv.getAdapter() == null && myArray != null) {
            // The first non-null list creates the adapter, which is given the presenter along with
            // the data.
            projectlist_adapter = new ProjectlistAdapter(_getContext(), projectlistPresenter, myArray);
            projectlist_rv.setAdapter(projectlist_adapter);
        } else if (myArray != null) {
            projectlist_adapter.data = myArray;
            projectlist_adapter.notifyDataSetChanged();
        } else {
            if (snackbar != null) {
                error_state.setVisibility(View.VISIBLE);
                new_project.setVisibility(View.GONE);
            } else {
                empty_state.setVisibility(View.VISIBLE);
                new_project.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void openProject(String projectId, String title) {
        // getActivity is null once the fragment is detached; the open request is then ignored.
        if (getActivity() != null) {
            ProjectShowFragment fragment = new ProjectShowFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ProjectShowFragment.ID_KEY, projectId);
            bundle.putString(ProjectShowFragment.TITLE_KEY, title);
            fragment.setArguments(bundle);
            MainActivity.setChildFragmentIn(fragment, title);
        }
    }

    @Override
    public void updateProject(int projectPosition) {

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
        switch (view.getId()) {
            // Only the lock-project snackbar uses this fragment as its action listener, so this
            // case handles its action button.
            case R.id.snackbar_action:
                // autoDismiss(false) keeps the dialog open after a wrong password, so the error
                // set below stays visible.
                new MaterialDialog.Builder(getContext())
                        .title(R.string.password)
                        .theme(Theme.LIGHT)
                        .autoDismiss(false)
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        .input(R.string.empty_val, R.string.empty_val, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                Session session = SessionHelper.getInstance(getContext());
                                // The typed password decrypts the stored private key, and an empty
                                // result counts as a wrong password. On success the key is saved
                                // to the session and the account, Encryptor is set up with the
                                // session's keys, and init restarts the presenter.
                                String private_key = AES.decrypt(input.toString(), session.getPrivate_key());
                                if (!private_key.equals("")) {
                                    AccountManagerHelper accountManagerHelper = new AccountManagerHelper(getContext());
                                    Account account = accountManagerHelper.getAccount(session.getUser_id());
                                    session.setPrivate_key(private_key);
                                    accountManagerHelper.setDataToAccount(account, AccountProperties.PRIVATE_KEY, private_key);
                                    Encryptor.getInstance(session.getPublic_key(), session.getPrivate_key());
                                    dialog.dismiss();
                                    projectlistPresenter.init();
                                } else {
                                    dialog.getInputEditText().setError(Html.fromHtml("<font color='black'>" + getString(R.string.password_not_correct) + "</font>"));
                                }
                            }
                        }).show();
                break;
            case R.id.new_project:
                // The floating button opens the new-project dialog, using the dialog's toString as
                // its fragment tag.
                NewProjectDialog newProject = NewProjectDialog.newInstance();
                newProject.show(getFragmentManager(), newProject.toString());
                break;
        }
    }
}
