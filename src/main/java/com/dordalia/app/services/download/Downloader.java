/*
 * Downloads one attachment with the Fetch library and shows progress in a notification keyed by
 * the attachment's integer id. The constructor posts the notification and enqueues the download
 * itself, so creating an instance is all a caller does. With a membership key the file goes to the
 * cache directory and is passed to AES.decrypt when done; without one it goes to external storage.
 * Success turns the notification into a tap-to-open entry backed by a FileProvider URI, while an
 * error retitles it and deletes both files.
 */
package com.dordalia.app.services.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.dordalia.app.R;
import com.dordalia.app.libraries.media.CacheDirectory;
import com.dordalia.app.libraries.media.MediaHelper;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.models.realm_objects.attachments.Attachment;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;

import java.io.File;
import java.util.List;

public class Downloader {
    private NotificationCompat.Builder mNotificationBuilder;
    private NotificationManager mNotificationManager;
    Attachment attachment;
    private String mUrl;
    /**
     * A non-null key selects the encrypted path: the cache directory, no underscore in the file
     * name, and decryption on completion.
     */
    private String mMembershipKey;
    /**
     * Passed to AES.decrypt as its second argument, and deleted after both success and failure.
     */
    private File mWriteFilel;
    /**
     * The file the finished notification opens through the FileProvider; it is deleted on failure.
     */
    private File mDownloadFile;
    private Context mContext;
    private int count = 0;
    private String TAG = "Downloader";

    /**
     * Both files and the builder must be ready before construction, since the notification is
     * posted and the download enqueued from here.
     */
    public Downloader(final Attachment attachment, Context context, String url, String membershipKey, NotificationCompat.Builder notificationBuilder, NotificationManager mm, File fileTemp, File file) {
        this.mUrl = url;
        this.mMembershipKey = membershipKey;
        this.mNotificationBuilder = notificationBuilder;
        this.mNotificationManager = mm;
        this.mWriteFilel = fileTemp;
        this.mContext = context;
        this.mDownloadFile = file;
        this.attachment = attachment;
        // Posting under the attachment's integer id lets later progress and completion updates
        // replace this same notification.
        this.mNotificationManager.notify(attachment.getInteger_id(), mNotificationBuilder.build());
        startDownload();
    }

    private void startDownload() {
        final Fetch fetch = Fetch.newInstance(mContext);
        String dist;
        String fileName = "";
        // Only the last path segment of the attachment name is kept, so docs/report.pdf becomes
        // report.pdf.
        String attachmentName = new File(attachment.getName()).getName();
        if (mMembershipKey != null) {
            dist = CacheDirectory.getCachePath() + "/";
            // With id 42 this gives 42report.pdf in the cache directory.
            fileName = attachment.getId() + attachmentName;
        } else {
            dist = Environment.getExternalStorageDirectory().getPath() + "/";
            // With id 42 this gives 42_report.pdf at the root of external storage.
            fileName = attachment.getId() + "_" + attachmentName;
        }
        // The listener compares events against this id, so updates for any other download are
        // ignored.
        final long downloadId = fetch.enqueue(new Request(mUrl, dist, fileName));
        fetch.addFetchListener(new FetchListener() {
            @Override
            public void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error) {

                // The bar's maximum is 100, so progress is shown as reported, out of 100.
                if (downloadId == id && status == Fetch.STATUS_DOWNLOADING) {
                    mNotificationBuilder.setProgress(100, progress, false);
                    mNotificationManager.notify(attachment.getInteger_id(), mNotificationBuilder.build());
                } else if (downloadId == id) {
                    if (status == Fetch.STATUS_DONE) {
                        mNotificationManager.cancel(attachment.getInteger_id());
                        // Decryption runs before the view intent is built, so it comes before the
                        // file is offered for opening.
                        if (mMembershipKey != null) {
                            mNotificationBuilder.setContentText(mContext.getResources().getString(R.string.decrypting_file));
                            mNotificationBuilder.setProgress(100, 100, true);
                            AES.decrypt(mMembershipKey, mWriteFilel, mDownloadFile);
                        }
                        mNotificationManager.cancel(1);
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        // The authority must match a FileProvider declared for the app, or
                        // getUriForFile throws.
                        Uri data = FileProvider.getUriForFile(mContext, "com.dordalia.app.provider", mDownloadFile);
                        intent.setDataAndType(data, MediaHelper.getMimeType(mDownloadFile.getAbsolutePath()));

                        mNotificationBuilder.setContentTitle(attachment.getName());
                        mNotificationBuilder.setContentText(mContext.getResources().getString(R.string.download_finished_tap_to_open));
                        mNotificationBuilder.setAutoCancel(true);
                        mNotificationBuilder.setProgress(0, 0, false);

                        // Each activity able to handle the view intent gets read and write access
                        // to the content URI, because other apps cannot open a FileProvider URI
                        // without such a grant.
                        List<ResolveInfo> resInfoList =
                                mContext.getPackageManager()
                                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            mContext.grantUriPermission(packageName, data, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
                        mNotificationBuilder.setContentIntent(pIntent);
                        mNotificationManager.notify(attachment.getInteger_id(), mNotificationBuilder.build());

                        mWriteFilel.delete();
                        fetch.release();
                    } else if (error != Fetch.DEFAULT_EMPTY_VALUE) {
                        mNotificationManager.cancel(attachment.getInteger_id());
                        mNotificationBuilder.setContentTitle("\"" + attachment.getName() + "\" " + mContext.getResources().getString(R.string.download_faild));
                        mNotificationManager.notify(attachment.getInteger_id(), mNotificationBuilder.build());
                        mNotificationBuilder.setProgress(0, 0, false);
                        // Both the target and the temporary file are removed so no partial data is
                        // left behind.
                        mDownloadFile.delete();
                        mWriteFilel.delete();
                    }
                }


            }
        });
    }

}
