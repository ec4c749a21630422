/*
 * Splits the drawer into three roles. The view displays the list, the count, the loading state and
 * messages. The presenter fetches, pages, refreshes and clears. The model callback delivers stored
 * data. NotificationPresenter implements both IPresenter and IModel, so the model's fetchAll lands
 * in the same object the view calls.
 */
package com.dordalia.app.fragments.notification;

import com.dordalia.app.libraries.core.IModelBase;
import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.notification.NotificationData;
import com.dordalia.app.models.realm_objects.notification.NotificationDataList;

import io.realm.RealmList;

/**
 * Contract between the notification drawer, its presenter and NotificationModel. The model hands
 * the stored NotificationData of the current user to IModel.fetchAll after every change.
 */
public interface INotification {
    interface IView extends IViewBase {
        /**
         * Receives the whole stored list, newest first; null when nothing is stored.
         */
        void showNotifications(RealmList<NotificationDataList> notifications);

        void setUnseenCount(int count);

        void showLoading();

        void hideLoading();

        void showSnackbar(String message);
    }


    interface IModel extends IModelBase {
        /**
         * Receives the user's stored data after each change. The presenter passes its list and its
         * unseen total on to the view.
         */
        void fetchAll(NotificationData data);
    }


    interface IPresenter extends IPresenterBase {
        void getNotifications();

        void getMoreNotifications();

        void getNewerNotifications();

        void clearNotifications();

        /**
         * Looks up a project's membership key by project id through the model.
         */
        String getMembershipKeyForProject(String projectId);
    }
}
