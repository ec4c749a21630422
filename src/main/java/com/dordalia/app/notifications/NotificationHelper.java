/*
 * Builds and posts the app's notifications through NotificationManager: one stacked message
 * notification per account, one chronometer notification per running timelog, and the setup for a
 * download progress notification that is handed to Downloader. Each path creates its channel from
 * API 26 before anything is posted, because a notification posted to a channel that does not exist
 * is not shown there. The message path uses the account's uniqueId as both the PendingIntent
 * request code and the notification id, so a new message replaces that account's previous
 * notification. The timelog path uses timelogId for both, and timelogNotificationDestroyer cancels
 * by that same id.
 */
package com.dordalia.app.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.models.realm_objects.attachments.Attachment;
import com.dordalia.app.services.GCM.GCMProperties;
import com.dordalia.app.services.download.Downloader;
import com.dordalia.app.services.timelog.TimeLogPauseService;

import java.io.File;

/**
 * Holds no state; every method is static and works only with the Context and values passed in.
 */
public class NotificationHelper {



    /**
     * Posts or replaces the message notification for one account. When multipleMessage is true,
     * countNotifStr must hold a decimal integer, because Integer.parseInt throws on null or
     * non-numeric text.
     */
    public static void notificationBuilder(Context context, String message, int notifCount, String userId, String notifId, String countNotifStr, String title, String projectId, String taskId, Boolean multipleMessage, Boolean soundToggle, Boolean vibrateToggle, String subdomain, String email, int uniqueId, int countAccount, String membEncKey)    {

        NotificationCompat.Builder mBuilder;
        mBuilder = new NotificationCompat.Builder(context,  "default");

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Calling createNotificationChannel on every post leaves an existing channel's importance
        // as the user set it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)   {
            NotificationChannel channel = new NotificationChannel("default",
                    "dordalia",
                    NotificationManager.IMPORTANCE_HIGH);


            if (mNotifyMgr != null)   {
                mNotifyMgr.createNotificationChannel(channel);
            }
        }


        int icon = getNotificationIcon();
        mBuilder.setAutoCancel(true);
        mBuilder.setColor(context.getResources().getColor(R.color.colorPrimary));

        mBuilder.setSmallIcon(icon);

        String appName = context.getString(R.string.app_name);

        // Any positive account count adds the account to the title: with a subdomain it reads app
        // name (subdomain - email), and with a null subdomain it reads app name (email).
        if (countAccount > 0) {
            if (subdomain != null)  {
                appName = appName + " (" + subdomain + " - " + email +")";
            }   else {
                appName = appName + " (" + email +")";
            }

        }

        mBuilder.setContentTitle(appName);

        if (multipleMessage)  {

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

            bigTextStyle.bigText(message);

            bigTextStyle.setBigContentTitle(appName);

            // Counts above 1 use the plural string. For example, "3" gives "3 " followed by the
            // plural text, and "1" gives the singular one.
            bigTextStyle.setSummaryText(countNotifStr +" " + context.getString( Integer.parseInt(countNotifStr) > 1 ? R.string.notifications : R.string.notification) );

            mBuilder.setStyle(bigTextStyle);

            // Below API 26 this priority drives heads-up display; from API 26 the channel's
            // IMPORTANCE_HIGH takes its place.
            mBuilder.setPriority(Notification.PRIORITY_MAX);


            mBuilder.setContentText(countNotifStr +" " + context.getString( Integer.parseInt(countNotifStr) > 1 ? R.string.notifications : R.string.notification) );

        }   else {

            mBuilder.setContentText(message);
        }



        Intent openIntent = new Intent(context, MainActivity.class);

        // These extras let MainActivity open the message's user, project and task. notifCount is
        // the number of stored messages for that user.
        openIntent.putExtra(GCMProperties.USER_ID, userId);

        openIntent.putExtra(GCMProperties.TASK_ID, taskId);

        openIntent.putExtra(GCMProperties.PROJECT_ID, projectId);

        openIntent.putExtra(GCMProperties.NOTIFICATION_COUNT, notifCount);

        openIntent.putExtra(GCMProperties.MEMBERSHIP_KEY, membEncKey);


        // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
        // removed, instead of a second copy being stacked.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; FLAG_UPDATE_CURRENT gives it this
        // message's extras rather than those of the notification it replaces.
        PendingIntent contentIntent = PendingIntent.getActivity(context, uniqueId, openIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = mBuilder.build();

        notification.contentIntent = contentIntent;
        // Also after build(): with a channel, the support builder clears the defaults it was given.
        notification.defaults = (soundToggle ? Notification.DEFAULT_SOUND : 0) | (vibrateToggle ? Notification.DEFAULT_VIBRATE : 0);


        // Using uniqueId as the id replaces this account's earlier message notification rather
        // than adding another.
        mNotifyMgr.notify(uniqueId, notification);

    }

    /**
     * Posts a custom-layout notification whose chronometer base is elapsedRealtime() minus offset,
     * so the timer starts at offset milliseconds and counts up; for example, an offset of 90000
     * starts it at 01:30. Tapping the body opens MainActivity, and tapping image_action starts
     * TimeLogPauseService for this timelogId.
     */
    public static void timelogNotificationBuilder(Context context, String taskTitle, String projectId, String taskId, String membEncKey, String timelogActualId, int timelogId, String userId, Long startedAt, long offset, Boolean soundToggle, Boolean vibrateToggle, String subdomain, String email, int uniqueId, int countAccount) {

        NotificationCompat.Builder mBuilder;

        mBuilder = new NotificationCompat.Builder(context, "default");


        String title = context.getString(R.string.timelogstartedon) + " " + taskTitle;

        mBuilder.setContentTitle(title);

        mBuilder.setSmallIcon(R.drawable.ic_notification_gcm);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_timelog_layout);

        remoteViews.setImageViewResource(R.id.gcmicon, R.mipmap.ic_launcher);


        // Carries the user, task and timelog ids that TimeLogPauseService receives.
        Intent serviceIntent = new Intent(context, TimeLogPauseService.class);

        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        serviceIntent.putExtra(GCMProperties.USER_ID, userId);

        serviceIntent.putExtra(GCMProperties.TASK_ID, taskId);

        serviceIntent.putExtra(GCMProperties.TIMELOG_ID, timelogId);


        Intent openIntent = new Intent(context, MainActivity.class);

        openIntent.putExtra(GCMProperties.USER_ID, userId);

        openIntent.putExtra(GCMProperties.TASK_ID, taskId);

        openIntent.putExtra(GCMProperties.PROJECT_ID, projectId);

        openIntent.putExtra(GCMProperties.MEMBERSHIP_KEY, membEncKey);

        openIntent.putExtra("JE", SystemClock.currentThreadTimeMillis());

        openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code timelogId keeps each timelog's open intent separate from the others.
        PendingIntent contentIntent = PendingIntent.getActivity(context, timelogId, openIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        // With flags 0, if a PendingIntent already exists for the same request code and an equal
        // intent, that one is returned unchanged and keeps its first extras.
        PendingIntent intent = PendingIntent.getService(
                context,
                timelogId, //can have multiple pending timelog notification
                serviceIntent,
                0);

        String viewTitle = taskTitle;

        // Uses the same account suffix rule as the message title, but appends it to the task
        // title.
        if (countAccount > 0) {
            if (subdomain != null)  {
                viewTitle = taskTitle + " (" + subdomain + " - " + email +")";
            }   else {
                viewTitle = taskTitle + " (" + email +")";
            }

        }


        //Settings for remote view for timelog notification

        remoteViews.setChronometer(R.id.notification_timer, SystemClock.elapsedRealtime() - offset, null, true);

        remoteViews.setTextViewText(R.id.title, viewTitle);

        remoteViews.setOnClickPendingIntent(R.id.image_action, intent);

        mBuilder.setContent(remoteViews);

        mBuilder.setContentIntent(contentIntent);


        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // The channel must exist before the notify call below on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotifyMgr != null)   {
            mNotifyMgr.createNotificationChannel(new NotificationChannel("default", "dordalia", NotificationManager.IMPORTANCE_HIGH));
        }

        // With timelogId as the id, a repeated push for the same timelog updates its notification.
        // It is also the id that timelogNotificationDestroyer cancels.
        mNotifyMgr.notify(timelogId, mBuilder.build());


    }

    /**
     * Removes the notification that timelogNotificationBuilder posted for this timelogId;
     * cancelling an id with nothing posted has no effect.
     */
    public static void timelogNotificationDestroyer(Context context, int timelogId) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(timelogId);
    }

    /**
     * The notification uses the attachment name as its title. The builder and manager are handed
     * to Downloader together, so it posts under the "miscellaneous" channel id, created here from
     * API 26.
     */
    public static void downloadFile(Attachment attachment, Context context, String url, String membershipKey, File encryptedFile, File targetFile)   {

        NotificationManager notifyManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder;

        mBuilder = new NotificationCompat.Builder(context, "miscellaneous");

        // IMPORTANCE_LOW lets the download progress updates appear without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notifyManager != null)   {
            notifyManager.createNotificationChannel(new NotificationChannel("miscellaneous", "dordalia", NotificationManager.IMPORTANCE_LOW));
        }

        mBuilder.setContentTitle(attachment.getName())
                .setSmallIcon(getNotificationIcon());

        // The instance is not kept; after the title and icon are set, constructing Downloader with
        // the builder and manager is all that is left to do here.
        new Downloader(attachment, context, url, membershipKey, mBuilder, notifyManager, encryptedFile, targetFile);

    }

    /**
     * API 21 and later get ic_notification_gcm; older versions fall back to the launcher mipmap.
     */
    private static int getNotificationIcon() {
        boolean whiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return (whiteIcon) ? R.drawable.ic_notification_gcm : R.mipmap.ic_launcher;
    }

    /**
     * Decodes the launcher mipmap at full size; BitmapFactory returns null if the resource cannot
     * be decoded.
     */
    private static Bitmap getBigIcon(Context context) {
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher);
        return bm;
    }


}
