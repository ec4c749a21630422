/*
 * Handles each incoming push bundle for an account on the device, found by its user id; pushes for
 * unknown users are dropped. When a membership key is present, it is unwrapped with that account's
 * key pair and then used to AES-decrypt the message or task title. A bundle with a notification id
 * is a message: it is saved to Realm, the static listener is told, and all stored messages for the
 * user are joined into one notification if the account's toggle allows. Any other bundle is a
 * timelog push, which either cancels that timelog's notification or fetches the timelog from the
 * server and posts its running timer.
 */
package com.dordalia.app.services.GCM;

import android.accounts.Account;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.accounts.AccountProperties;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.Encryptor;
import com.dordalia.app.models.realm_objects.gcm.AppNotification;
import com.dordalia.app.models.realm_objects.timelog.TimeLog;
import com.dordalia.app.networks.config.Config;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;
import com.dordalia.app.notifications.NotificationHelper;
import com.dordalia.app.notifications.NotificationListener;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class GCMListenerService extends GcmListenerService {

    private static final String TAG = "GCMListenerService";

    /**
     * A single static slot: when it is set, it is called after every stored message, so only the
     * latest assignment receives calls.
     */
    public static NotificationListener NOTIFICATION_LISTENER;

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data)   {

        // The Realm instance is closed both on the early return and at the end of the method.
        Realm realm = Realm.getDefaultInstance();

        String notificationId = data.getString(GCMProperties.NOTIFICATION_ID_KEY);

        String userId = data.getString(GCMProperties.USER_ID);

        String membEncKey = data.getString(GCMProperties.MEMBERSHIP_KEY);

        AccountManagerHelper accountManagerHelper = new AccountManagerHelper(getApplicationContext());

        // An unknown user id ends handling without any notification.
        Account account = accountManagerHelper.getAccount(userId);

        if (account == null)    {
            realm.close();
            return;
        }

        if (membEncKey != null) {

            // This must run before the no-argument getInstance() below, so that the key is
            // unwrapped with this account's public and private keys.
            Encryptor.getInstance(accountManagerHelper.getDataFromAccount(account, AccountProperties.PUBLIC_KEY), accountManagerHelper.getDataFromAccount(account, AccountProperties.PRIVATE_KEY));

            // The returned value replaces membEncKey and is the key passed to AES.decrypt later.
            membEncKey = Encryptor.getInstance().setAESKey(membEncKey);

        }



        // Boolean.parseBoolean gives false for a missing value or for anything other than "true"
        // in any case, so an unset toggle counts as off.
        Boolean notificationToggle = Boolean.parseBoolean(accountManagerHelper.getDataFromAccount(account, AccountProperties.NOTIFICATION_TOGGLE));

        Boolean soundToggle = Boolean.parseBoolean(accountManagerHelper.getDataFromAccount(account, AccountProperties.SOUND_TOGGLE));

        Boolean vibrateToggle = Boolean.parseBoolean(accountManagerHelper.getDataFromAccount(account, AccountProperties.VIBRATE_TOGGLE));

        String email = accountManagerHelper.getDataFromAccount(account, AccountProperties.EMAIL_KEY);
        
        String subdomain = accountManagerHelper.getDataFromAccount(account, AccountProperties.SUBDOMAIN_KEY);

        // Integer.parseInt throws if the stored unique id is missing or not a number.
        int uniqueId = Integer.parseInt(accountManagerHelper.getDataFromAccount(account, AccountProperties.UNIQUE_ID_KEY));

        if (notificationId != null)   {

            //a new message arrives
            String message =  data.getString(GCMProperties.MESSAGE);

            if (membEncKey != null) {
                message = AES.decrypt(membEncKey, message);
            }

            String notificationCountStr = data.getString(GCMProperties.NOTIFICATION_COUNT);

            String title = data.getString(GCMProperties.TITLE);

            String projectId = data.getString(GCMProperties.PROJECT_ID);

            String taskId = data.getString(GCMProperties.TASK_ID);

            realm.beginTransaction();

            AppNotification appNotification = new AppNotification(notificationId, message, userId);

            // copyToRealmOrUpdate requires a primary key, so a repeated notificationId overwrites
            // its row instead of adding a second message.
            realm.copyToRealmOrUpdate(appNotification);

            realm.commitTransaction();

            // The listener is called after the commit, so the new row is already stored.
            if (NOTIFICATION_LISTENER != null)  {
                NOTIFICATION_LISTENER.NotificationReceived();
            }


            RealmResults<AppNotification>   notifications = realm.where(AppNotification.class).equalTo("user_id", userId).findAll();

            Boolean multipleMessage = !(notifications.size() <= 0);
            String messages = "";

            // Each message is placed in front of the text built so far. For example, rows A then B
            // yield B, newline, A, newline, so the text lists rows in the reverse of the query's
            // order.
            for (AppNotification storedNotification : notifications)   {

                messages = storedNotification.getMessage() + "\n" + messages;

            }

            // With notifications switched off, the message is still stored; only the posting is
            // skipped.
            if (notificationToggle)  {

                NotificationHelper.notificationBuilder(
                        getApplicationContext(),
                        messages,
                        notifications.size(),
                        userId,
                        notificationId,
                        notificationCountStr,
                        title,
                        projectId,
                        taskId,
                        multipleMessage,
                        soundToggle,
                        vibrateToggle,
                        subdomain,
                        email,
                        uniqueId,
                        accountManagerHelper.accountSize(),
                        membEncKey);

            }


        }   else {

            //its for the timelog push

            Integer timelogId = Integer.parseInt(data.getString(GCMProperties.TIMELOG_ID));

            Integer timelogStarted_at = Integer.parseInt(data.getString(GCMProperties.STARTED_AT));

            Long tsCurrent = Long.parseLong(data.getString(GCMProperties.TS_CURRENT_SERVER));

            String timelogStatus = data.getString(GCMProperties.TIMELOG_STATUS);

            String timelogActualId = data.getString(GCMProperties.TIMELOG_ACTUAL_ID);

            String taskId = data.getString(GCMProperties.TASK_ID);

            String taskTitle = data.getString(GCMProperties.TASK_TITLE);


            if (membEncKey != null) {
                taskTitle = AES.decrypt(membEncKey, taskTitle);
            }



            // Only the stopped value cancels the notification; any other status fetches the
            // timelog and posts its timer. timelogStatus must be present, since equals is called
            // on it.
            if (timelogStatus.equals(GCMProperties.TIMELOG_STATUS_STOPPED)) {
                //destroy the timelog notification
                NotificationHelper.timelogNotificationDestroyer(getApplicationContext(), timelogId);
            }   else {

                // The request goes to the account's subdomain and is authorised with that
                // account's APP_KEY; timelogActualId names the timelog to fetch.
                Call<TimeLog> call = RetrofitBuilder.getInstance(TimeLog.class, getApplicationContext(), accountManagerHelper.getDataFromAccount(account, AccountProperties.SUBDOMAIN_KEY)).getTimeLog(accountManagerHelper.getDataFromAccount(account, AccountProperties.APP_KEY), timelogActualId);

                Long cts = System.currentTimeMillis();

                Response timeLogResponse = null;

                try {
                    // execute() blocks, which works here because GcmListenerService delivers
                    // messages off the main thread. An IOException leaves the response null, so no
                    // timelog notification is posted.
                    timeLogResponse = call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (timeLogResponse != null)    {

                    if (timeLogResponse.isSuccessful()) {

                        // The SERVER_TIME header must be present and numeric. For example, a
                        // header of 5000000 gives a serverTime of 5000, and a started_at of 2
                        // gives 2000, so the offset is 3000 and the chronometer shows 00:03.
                        Long serverTime = Long.parseLong(timeLogResponse.headers().get(Config.SERVER_TIME)) / 1000;

                        Long offset = serverTime - ((Response<TimeLog>) timeLogResponse).body().getData().getStarted_at() * 1000;

                        if (timeLogResponse != null) {
                            if (timeLogResponse.isSuccessful()) {
                                //build the timelog notification
                                NotificationHelper.timelogNotificationBuilder(getApplicationContext(), taskTitle, data.getString(GCMProperties.PROJECT_ID), taskId, membEncKey, timelogActualId,  timelogId, userId, ((Response<TimeLog>) timeLogResponse).body().getData().getStarted_at(), offset, soundToggle, vibrateToggle, subdomain, email, uniqueId, accountManagerHelper.accountSize() );
                            }
                        }

                    }

                }





            }


        }


        realm.close();

    }
}
