/*
 * Sets up the drawer list, swipe refresh, empty state and clear button in onCreateView, and opens
 * a Realm there. onResume creates the presenter once and calls init, which shows the stored list
 * and requests the first page. The presenter then calls back through showNotifications,
 * setUnseenCount and the loading methods. Scrolling, refresh, clear and websocket reconnect are
 * forwarded to the presenter, and onDestroy stops the presenter before closing the Realm.
 */
package com.dordalia.app.fragments.notification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.adapters.notifications_adapter.NotificationAdapter;
import com.dordalia.app.libraries.fragment.FragmentBase;
import com.dordalia.app.models.realm_objects.notification.NotificationDataList;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * MainActivity's right drawer: the user's in-app notifications. Pulling down reloads the list,
 * scrolling to its end loads the next page, and the header button marks all as seen. The unseen
 * count goes to the toolbar badge.
 */
public class NotificationFragment extends FragmentBase implements INotification.IView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    View view;
    Realm realm;
    NotificationPresenter presenter;
    NotificationAdapter adapter;
    RecyclerView notification_rv;
    SwipeRefreshLayout swipe;
    View empty_state;
    LinearLayoutManager LLmanager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notification, container, false);
        notification_rv = (RecyclerView) view.findViewById(R.id.notification_rv);
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.notification_swipe);
        empty_state = view.findViewById(R.id.notification_empty);
        view.findViewById(R.id.notification_clear).setOnClickListener(this);
        swipe.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        swipe.setOnRefreshListener(this);
        LLmanager = new LinearLayoutManager(getContext());
        notification_rv.setLayoutManager(LLmanager);
        notification_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) count, and a request goes out once the last row
                // is visible. For example, with 20 items, position 19 ≥ 20 − 1 calls
                // getMoreNotifications, which itself ignores calls while a page is loading.
                if (dy > 0 && presenter != null && LLmanager.findLastVisibleItemPosition() >= LLmanager.getItemCount() - 1) {
                    presenter.getMoreNotifications();
                }
            }
        });
        // Opened here and closed in onDestroy; the adapter shows live lists from it.
        realm = Realm.getDefaultInstance();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is created once per fragment, so resuming again does not register new
        // listeners or reload the list.
        if (presenter == null) {
            presenter = new NotificationPresenter(this, realm);
            presenter.init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.onDestory();
        realm.close();
    }

    @Override
    public void showNotifications(RealmList<NotificationDataList> notifications) {
        // Both null and an empty list show the empty state. Only null skips the adapter, so an
        // empty list still reaches it.
        boolean empty = notifications == null || notifications.isEmpty();
        empty_state.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (notifications == null) return;
        // The first list creates the adapter. Later lists go to refresh, so the same adapter stays
        // attached.
        if (adapter == null) {
            // The adapter opens dialogs through the activity's fragment manager.
            adapter = new NotificationAdapter(getActivity(), notifications, presenter);
            notification_rv.setAdapter(adapter);
        } else {
            adapter.refresh(notifications);
        }
    }

    @Override
    public void setUnseenCount(int count) {
        // The count goes to MainActivity's static setter for the toolbar badge.
        MainActivity.setNotificationCount(count);
    }

    @Override
    public void showLoading() {
        // Posted to the view, so the change runs from the UI thread's queue, even when it is
        // called during setup before the first layout.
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
        // view is set in onCreateView. Before that there is nothing to anchor the Snackbar to.
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRefresh() {
        // Pulling down requests the first page again. On success the presenter also resets paging.
        presenter.getNotifications();
    }

    @Override
    public void onClick(View v) {
        // presenter is null until the first onResume, so an early tap does nothing.
        if (v.getId() == R.id.notification_clear && presenter != null) {
            presenter.clearNotifications();
        }
    }

    @Override
    public void WSconnected() {
        // Called from a timer thread: fetches what arrived while the server was unreachable.
        if (presenter != null && getActivity() != null) {
            // Moved onto the UI thread, which is the thread that opened this fragment's Realm.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) presenter.getNewerNotifications();
                }
            });
        }
    }

    @Override
    public void WSdisconnected() {
    }

    @Override
    public void onBackKeyPress() {
    }

    @Override
    public Context _getContext() {
        return getContext();
    }

    @Override
    public Activity _getActivity() {
        return getActivity();
    }
}
