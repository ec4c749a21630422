/*
 * Keeps the list shown in the drawer in the notifications field; init fills it from the model, and
 * fetchAll replaces it whenever the model reports stored data. Server calls use Retrofit with the
 * session's app key. getNotifications loads the first page, getMoreNotifications asks after the
 * last stored id, getNewerNotifications asks before the first one, and clearNotifications sends
 * the first one. Results are saved through the model, whose fetchAll then updates the view. The
 * constructor registers with WebSocket under TAG and as the push listener. onDestory removes both,
 * stops the model and drops the view, after which late callbacks return early.
 */
package com.dordalia.app.fragments.notification;

import android.os.Handler;
import android.os.Looper;

import com.dordalia.app.R;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.models.model.NotificationModel;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponse;
import com.dordalia.app.models.realm_objects.notification.Notification;
import com.dordalia.app.models.realm_objects.notification.NotificationData;
import com.dordalia.app.models.realm_objects.notification.NotificationDataList;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.broadcast.notification_created.INotificationCreated;
import com.dordalia.app.networks.broadcast.notification_created.NotificationCreated;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;
import com.dordalia.app.networks.websocket.WebSocket;
import com.dordalia.app.notifications.NotificationListener;
import com.dordalia.app.services.GCM.GCMListenerService;

import io.realm.Realm;
import io.realm.RealmList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drives the notification drawer: the stored list first, then the server's first page, further
 * pages while the user scrolls, newer ones after a websocket event or a push, and marking all as
 * seen. Everything the server returns goes through NotificationModel; the view is updated from
 * fetchAll.
 */
public class NotificationPresenter extends Presenter implements INotification.IPresenter, INotification.IModel,
        INotificationCreated, NotificationListener {

    /**
     * Key under which the websocket action is registered, and under which onDestory removes all
     * actions at once.
     */
    static String TAG = "NotificationPresenter";

    private INotification.IView view;
    private Realm realm;
    private NotificationModel model;
    private Session session;
    /**
     * Held newest first. Index 0 is the newest entry and the last index the oldest, and the paging
     * and newer requests take their ids from these two ends.
     */
    private RealmList<NotificationDataList> notifications;
    /**
     * loading_more blocks a second page request while one is running. has_more turns false after
     * an empty page and back to true after a successful full reload.
     */
    private boolean loading_more = false;
    private boolean has_more = true;
    /**
     * Websocket and push callbacks arrive on other threads; the Realm work runs on the main one.
     */
    private Handler main_handler = new Handler(Looper.getMainLooper());

    public NotificationPresenter(INotification.IView view, Realm realm) {
        this.view = view;
        this.realm = realm;
        this.session = SessionHelper.getInstance(view._getContext());
        setRealm(realm);
        // Each presenter adds one action under TAG, and onDestory removes every action registered
        // with that TAG.
        WebSocket.addAction(new NotificationCreated(this), TAG);
        // A static field, so only the most recently created presenter gets push notices. onDestory
        // clears it only while it still points here.
        GCMListenerService.NOTIFICATION_LISTENER = this;
    }

    @Override
    public void init() {
        // Shows the stored list and starts listening to it, then asks the server.
        notifications = model.getNotification(session.getUser_id());
        view.showNotifications(notifications);
        getNotifications();
    }

    @Override
    public void setRealm(Realm realm) {
        this.realm = realm;
        // The model is created only once. Later setRealm calls swap just the realm field, and the
        // model stays on the Realm it was made with.
        if (model == null) {
            model = new NotificationModel(this, realm);
            // With a private key the account has end-to-end keys, so project keys are looked up.
            model.setKey(session.getPrivate_key());
        }
    }

    @Override
    public void onDestory() {
        WebSocket.removeAllAction(TAG);
        if (GCMListenerService.NOTIFICATION_LISTENER == this) {
            GCMListenerService.NOTIFICATION_LISTENER = null;
        }
        if (model != null) {
            model.onDestory();
            model = null;
        }
        view = null;
    }

    @Override
    public void fetchAll(NotificationData data) {
        // After onDestory, view is null, so model callbacks that arrive later are dropped.
        if (view == null) return;
        view.hideLoading();
        notifications = data.getNotifications();
        view.showNotifications(notifications);
        view.setUnseenCount(data.getTotal_unseen());
    }

    @Override
    public void getNotifications() {
        view.showLoading();
        RetrofitBuilder.getInstance(Notification.class, view._getContext()).getNotification(session.getApp_key())
                .enqueue(new Callback<Notification>() {
                    @Override
                    public void onResponse(Call<Notification> call, Response<Notification> response) {
                        if (view == null) return;
                        view.hideLoading();
                        if (response.isSuccessful() && response.body().getData() != null) {
                            // A fresh first page restores paging, so scrolling can load more pages
                            // again after the end was once reached.
                            has_more = true;
                            model.saveData(response.body().getData(), session.getUser_id());
                        } else {
                            // Covers both an error status and a successful body that has no data.
                            view.showSnackbar(view._getContext().getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<Notification> call, Throwable t) {
                        if (view == null) return;
                        view.hideLoading();
                        view.showSnackbar(view._getContext().getString(R.string.network_problem));
                    }
                });
    }

    @Override
    public void getMoreNotifications() {
        // Nothing is requested while a page is loading, after the end was reached, or when there
        // is no list to take the last id from.
        if (loading_more || !has_more || notifications == null || notifications.isEmpty()) return;
        loading_more = true;
        // Paging continues after the oldest shown notification. For example, with 20 shown, the id
        // at index 19 is sent.
        String last_id = notifications.get(notifications.size() - 1).getId();
        RetrofitBuilder.getInstance(Notification.class, view._getContext()).GetNotificationPaggin(session.getApp_key(), last_id)
                .enqueue(new Callback<Notification>() {
                    @Override
                    public void onResponse(Call<Notification> call, Response<Notification> response) {
                        // Cleared first, on every outcome, so a failed or empty response does not
                        // block later scrolling.
                        loading_more = false;
                        if (view == null || !response.isSuccessful() || response.body().getData() == null) return;
                        RealmList<NotificationDataList> page = response.body().getData().getNotifications();
                        // An empty page means the end of the list was reached.
                        if (page == null || page.isEmpty()) {
                            has_more = false;
                        } else {
                            model.saveMore(response.body(), session.getUser_id());
                        }
                    }

                    @Override
                    public void onFailure(Call<Notification> call, Throwable t) {
                        loading_more = false;
                    }
                });
    }

    @Override
    public void getNewerNotifications() {
        // Without a list there is no newest id to ask after, so the whole first page is loaded
        // instead.
        if (notifications == null || notifications.isEmpty()) {
            getNotifications();
            return;
        }
        // Asks for what is newer than index 0, the newest stored entry.
        RetrofitBuilder.getInstance(Notification.class, view._getContext()).getNewerNotification(session.getApp_key(), notifications.get(0).getId())
                .enqueue(new Callback<Notification>() {
                    @Override
                    public void onResponse(Call<Notification> call, Response<Notification> response) {
                        if (view != null && response.isSuccessful() && response.body().getData() != null) {
                            saveNewer(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<Notification> call, Throwable t) {
                    }
                });
    }

    /**
     * Puts newer notifications (newest first) on top of the stored list. Without a stored list the
     * whole first page is loaded instead.
     */
    private void saveNewer(NotificationData data) {
        if (notifications == null || data.getNotifications() == null) {
            getNotifications();
            return;
        }
        // Walks the page from its end, so the oldest entry of the page is saved first. If each
        // save lands on top, a page [C, B, A] over a stored [X] ends as [C, B, A, X].
        for (int i = data.getNotifications().size() - 1; i >= 0; i--) {
            // Every call passes the page's total unseen count along with the single notification.
            model.saveNewNotification(data.getNotifications().get(i), data.getTotal_unseen(), session.getUser_id());
        }
    }

    @Override
    public void clearNotifications() {
        // Without a list there is nothing to clear. The request carries the newest stored id.
        if (notifications == null || notifications.isEmpty()) return;
        RetrofitBuilder.getInstance(DefaultResponse.class, view._getContext()).clearNotification(session.getApp_key(), notifications.get(0).getId())
                .enqueue(new Callback<DefaultResponse>() {
                    @Override
                    public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                        if (view == null) return;
                        if (response.isSuccessful()) {
                            // The local copies are marked seen first, then the list is reloaded.
                            model.markAllAsSeen(session.getUser_id());
                            // Reloads, so the unseen count comes from the server.
                            getNotifications();
                        } else {
                            view.showSnackbar(view._getContext().getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<DefaultResponse> call, Throwable t) {
                        if (view != null) view.showSnackbar(view._getContext().getString(R.string.network_problem));
                    }
                });
    }

    @Override
    public String getMembershipKeyForProject(String projectId) {
        // Delegates to the model, which received the session's private key in setRealm.
        return model.getKeyForProject(projectId);
    }

    @Override
    public void INotificationCreated(String TAG, String rawData, final NotificationData data) {
        // The pushed data is saved directly, without another request. The view check inside the
        // Runnable skips it if the presenter stopped before it ran.
        main_handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) saveNewer(data);
            }
        });
    }

    @Override
    public void NotificationReceived() {
        // A push notice carries no data here, so it triggers a fetch of everything newer than the
        // top entry.
        main_handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) getNewerNotifications();
            }
        });
    }
}
