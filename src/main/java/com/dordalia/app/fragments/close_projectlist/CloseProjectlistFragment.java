/*
 * Fragment listing closed projects in a one-column grid with pull-to-refresh, driven by
 * CloseProjectlistPresenter through IProjectlist.IView callbacks. onCreateView inflates the RTL or
 * LTR layout, binds the views and opens a Realm; onResume creates or reattaches the presenter and
 * asks it for the list; the presenter then pushes data through addAllProjects, addProject and
 * removeProject. onDestroy detaches the presenter before closing the Realm. The new-project button
 * stays hidden except when the list comes back empty with no error showing.
 */
package com.dordalia.app.fragments.close_projectlist;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.splash_screen.SplashScreen;
import com.dordalia.app.activities.switch_account.SwitchAccount;
import com.dordalia.app.adapters.projectlist_adapter.ProjectlistAdapter;
import com.dordalia.app.dialog.new_project.NewProjectDialog;
import com.dordalia.app.fragments.project_show.ProjectShowFragment;
import com.dordalia.app.fragments.projectlist.IProjectlist;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.fragment.FragmentBase;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

public class CloseProjectlistFragment extends FragmentBase implements IProjectlist.IView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    static String TAG = CloseProjectlistFragment.class.getSimpleName();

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
    /**
     * Created on the first onResume and reused on later ones, where it gets this view and the
     * current Realm again.
     */
    CloseProjectlistPresenter presenter;
    ProjectlistAdapter projectlist_adapter;
    GridLayoutManager LLmanager;
    Snackbar snackbar;
    View view;
    /**
     * Opened in onCreateView and closed in onDestroy; the presenter uses the same instance.
     */
    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(MainActivity.isRTL() ? R.layout.fragment_projectlist_rtl : R.layout.fragment_projectlist_ltr, container, false);
        MainActivity.toolbarElevation(true);
        // Deferred to a posted message so it runs after onCreateView has returned; actionBar is
        // also called directly below.
        view.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.activity.setSearchVisible(false);
                MainActivity.activity.actionBar();
            }
        });
        ButterKnife.bind(this, view);

        realm = Realm.getDefaultInstance();
        MainActivity.activity.actionBar();

        LLmanager = new GridLayoutManager(_getContext(), 1);
        projectlist_rv.setLayoutManager(LLmanager);
        projectlist_rv.setItemAnimator(new DefaultItemAnimator());

        new_project.setOnClickListener(this);
        // Hidden until addAllProjects finds no data and no error.
        new_project.setVisibility(View.GONE);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) new_project.getLayoutParams();
        // Removing the layout behaviour keeps the button from moving when a Snackbar appears.
        params.setBehavior(null);

        // The empty state shows until addAllProjects hides it.
        empty_state.setVisibility(View.VISIBLE);

        swipe.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        swipe.setOnRefreshListener(CloseProjectlistFragment.this);

        return view;
    }
    @Override
    public void showLoading() {
        // Posted to the view so the spinner change runs on the UI thread even when called from a
        // network callback; hideLoading does the same.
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
    public void showSnackbar(String error) {
        if (view != null) {
            // An indefinite Snackbar stays until hideSnackbar, and while it is held addAllProjects
            // treats missing data as an error.
            snackbar = Snackbar.make(view, error, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        }
    }
    @Override
    public void hideSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }
    @Override
    public void showEncNeeded() {

    }
    @Override
    public void showGetPasswordDialog() {

    }
    @Override
    public void showSRPMigration() {

    }
    @Override
    public void WSconnected() {
        // Reloads only once the layout exists, since init may lead to UI updates.
        if (view != null) {
            presenter.init();
        }
    }
    @Override
    public void WSdisconnected() {

    }
    /**
     * Removes the session user's account; if others remain it switches to the first in sorted
     * order and opens SwitchAccount, otherwise it clears the session and returns to the splash
     * screen.
     */
    @Override
    public void logoutCurrentUser() {
        Session session = SessionHelper.getInstance(getContext());
        AccountManagerHelper AM_Helper = new AccountManagerHelper(getContext());
        Account account = AM_Helper.getAccount(session.getUser_id());
        if (account != null)
            AM_Helper.removeAccountImmediately(account, getActivity());
        ArrayList<Account> accountSorted = AM_Helper.getAccountSorted();
        if (accountSorted != null && accountSorted.size() > 0) {
            AM_Helper.switchAccount(accountSorted.get(0));
            Intent intent = new Intent(_getActivity(), SwitchAccount.class);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
            getActivity().finish();
        } else {
            session.clearData();
            Intent intent = new Intent(getActivity(), SplashScreen.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onRefresh() {
        presenter.init();
    }

    @Override
    public void addProject(RealmList<ProjectlistDataEach> data, int position) {
        // Inserts before the first full load are ignored because the adapter is created only in
        // addAllProjects; after an insert the list scrolls to the top.
        if (projectlist_rv.getAdapter() != null) {
            projectlist_adapter.data = data;
            projectlist_adapter.notifyItemInserted(position);
            projectlist_rv.scrollToPosition(0);
        }
    }
    @Override
    public void removeProject(RealmList<ProjectlistDataEach> data,int position) {
        if (projectlist_rv.getAdapter() != null) {
            projectlist_adapter.data = data;
            projectlist_adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void updateProject(int position) {
    }

    @Override
    public void openProject(String project_id, String project_title) {
        if (getActivity() != null) {
            ProjectShowFragment fragment = new ProjectShowFragment();
            Bundle bundle = new Bundle();
            // CLOSE_PROJECT set to true tells ProjectShowFragment the project comes from the
            // closed list.
            bundle.putBoolean(ProjectShowFragment.CLOSE_PROJECT, true);
            bundle.putString(ProjectShowFragment.ID_KEY, project_id);
            bundle.putString(ProjectShowFragment.TITLE_KEY, project_title);
            fragment.setArguments(bundle);
            MainActivity.setChildFragmentIn(fragment, project_title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached before the Realm is closed so it holds no view or Realm
        // afterwards.
        presenter.onDestory();
        MainActivity.activity.setSearchVisible(true);
        realm.close();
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
    public void onResume() {
        super.onResume();
        if (presenter == null) {
            presenter = new CloseProjectlistPresenter(this, realm);
            // Both branches reload the list on each resume, so returning to the fragment always
            // refreshes it.
            presenter.getAllProjectlist();
        } else {
            presenter.setView(this);
            presenter.setRealm(realm);
            presenter.getAllProjectlist();
        }
    }
    /**
     * Four cases: no adapter and data creates the adapter; data with an adapter swaps the data and
     * redraws; no data while a Snackbar is showing shows the error image; no data otherwise shows
     * the empty image and the new-project button.
     */
    @Override
    public void addAllProjects(RealmList<ProjectlistDataEach> data) {

        // Both state images are cleared first, so only the branch below decides which one shows.
        error_state.setVisibility(View.GONE);
        empty_state.setVisibility(View.GONE);

        if (projectlist_rv.getAdapter() == null && data != null) {
            projectlist_adapter = new ProjectlistAdapter(_getContext(), presenter, data);
            projectlist_rv.setAdapter(projectlist_adapter);
        } else if (data != null) {
            projectlist_adapter.data = data;
            projectlist_adapter.notifyDataSetChanged();
        } else if (snackbar != null) {
            error_state.setVisibility(View.VISIBLE);
            new_project.setVisibility(View.GONE);
        } else {
            empty_state.setVisibility(View.VISIBLE);
            new_project.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onBackKeyPress() {
        // Restores the search action hidden while this list was open.
        MainActivity.activity.setSearchVisible(true);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the new-project button opens the dialog; other clicks are ignored.
        if (id == R.id.new_project) {
            NewProjectDialog new_project_dialog = NewProjectDialog.newInstance();
            new_project_dialog.show(getFragmentManager(), new_project_dialog.toString());
        }

    }

}
