/*
 * Shows a task's attachments in a RecyclerView, one row per Attachment in data, with a type icon,
 * a preview, a size and date line, and a remove button in edit mode. If a thumbnail exists and the
 * presenter has a membership key, OkHttp downloads the thumbnail into a cache file. AES then
 * decrypts it into a second cache file, which Picasso shows on the UI thread. Without a key, the
 * thumbnail URL goes straight to Picasso. A row tap opens a downloaded copy through a FileProvider
 * or starts a download. The remove button asks for confirmation, drops the row and tells the
 * presenter a second later.
 */
package com.dordalia.app.adapters.attachments_adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.squareup.picasso.Picasso;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.dialog.show_task.ShowTaskDialog;
import com.dordalia.app.dialog.show_task.ShowTaskPresenter;
import com.dordalia.app.libraries.datetime.DateTime;
import com.dordalia.app.libraries.datetime.DateTimeHelper;
import com.dordalia.app.libraries.media.CacheDirectory;
import com.dordalia.app.libraries.media.MediaHelper;
import com.dordalia.app.libraries.permission.IPermission;
import com.dordalia.app.libraries.permission.Permission;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.models.realm_objects.attachments.Attachment;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.notifications.NotificationHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * AttachmentsAdapter
 * In this class we show Attachment on ShowTask dialog
 */
public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.ContactViewHolder> {
    static String TAG = "AttachmentsAdapter";
    /**
     * The layout is picked once, when the adapter is built, from MainActivity.isRTL(), so a later
     * direction change does not affect this adapter's rows.
     */
    private int layoutResourceId=MainActivity.isRTL()? R.layout.adapter_attachment_rtl:R.layout.adapter_attachment_ltr;;
    private Context mContext;
    /**
     * The list is shared by binding, item count and clicks, and removing a row edits it in place,
     * so the list passed to the constructor changes too.
     */
    public List<Attachment>  data = null;
    /**
     * status is read each time a row is bound, so changing it only shows on rows bound afterwards.
     * Only EDIT_MODE shows the remove button.
     */
    public int status = ShowTaskDialog.VIEW_MODE;
    private ShowTaskPresenter presenter;
    private Session session;

    public AttachmentsAdapter(Context mContext, ShowTaskPresenter presenter, List<Attachment> data, ShowTaskDialog fragment) {
        this.mContext   = mContext;
        this.data       = data;
        this.fragment   = fragment;
        this.presenter  = presenter;
        // The session supplies the app key and session id that are appended to every thumbnail and
        // download URL below.
        session         = SessionHelper.getInstance(mContext);

    }
    /**
     * The dialog is passed to Permission.fileWrite when a row tap needs file access.
     */
    ShowTaskDialog fragment;

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResourceId, parent, false);

        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder contactViewHolder, final int position) {


        final Attachment attachment = data.get(position);
        final int place_holder;
        // Picks the fallback icon by matching the category as an exact string. For example, "jpg"
        // and "image" both give the image icon, while an unlisted value such as "docx" or "PDF"
        // falls through to the other icon.
        switch (attachment.getFile_category()) {
            case "zip":
            case "rar":
                place_holder = R.drawable.ic_file_zip;
                break;
            case "pdf":
                place_holder = R.drawable.ic_file_pdf;
                break;
            case "text":
            case "txt":
                place_holder = R.drawable.ic_file_text;
                break;
            case "video":
            case "mp4":
                place_holder = R.drawable.ic_file_video;
                break;
            case "image":
            case "jpeg":
            case "jpg":
            case "png":
                place_holder = R.drawable.ic_file_image;
                break;
            case "other":
            default:
                place_holder=R.drawable.ic_file_other;
                break;
        }
            // There are three preview cases: an encrypted thumbnail (thumb and key present), a
            // plain thumbnail (thumb but no key), or the icon only.
            if (attachment.getThumb() != null && presenter.getMembership_key()!=null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(5, TimeUnit.MINUTES);
                builder.readTimeout(5, TimeUnit.MINUTES);

                OkHttpClient client = builder.build();

                // The thumb URL must already carry a query string, because the credentials are
                // appended with "&" rather than "?".
                Request request = new Request.Builder()
                        .url(attachment.getThumb() + "&api_key=" + session.getApp_key() + "&session_id=" + session.getSession_id())
                        .build();
                // The icon is set right away so that a reused holder does not keep showing the
                // previous row's preview while the download runs.
                contactViewHolder.attachment_preview.setImageResource(place_holder);
                // Cache names combine the attachment id with the base file name, so attachments
                // with the same name do not collide. For example, id "7" with name "a/b.png" gives
                // attachment_preview_7_b.png and attachment_preview_7_decrypt_b.png.
                final File cache_file = new File(CacheDirectory.getCachePath()+"/attachment_preview_"+attachment.getId()+"_"+ baseName(attachment.getName()));
                final File cache_file_decrypt = new File(CacheDirectory.getCachePath()+"/attachment_preview_"+attachment.getId()+"_decrypt_"+ baseName(attachment.getName()));
                // Only the decrypted file is checked, so a preview decrypted during an earlier
                // bind is shown without any network request.
                if(!cache_file_decrypt.exists()) {
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d(TAG, call.toString());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            // On a non-success status the body is closed and the row keeps its
                            // icon.
                            if (!response.isSuccessful()) {
                                response.body().close();
                                return;
                            }
                            InputStream inputStream = response.body().byteStream();
                            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                            OutputStream output = new FileOutputStream(cache_file);
                            // Copies the body into the encrypted cache file in 1024-byte chunks
                            // until read returns -1.
                            byte[] data = new byte[1024];
                            int count;

                            while ((count = bufferedInputStream.read(data)) != -1) {
                                output.write(data,0,count);
                            }
                            inputStream.close();
                            output.close();

                            // Decryption happens only while the presenter still has a view and a
                            // key. Otherwise the decrypted file is never created, so the next bind
                            // downloads again.
                            if (presenter != null
                                    && presenter.getView() != null && presenter.getMembership_key()!=null) {
                                AES.decrypt(presenter.getMembership_key(),cache_file,cache_file_decrypt);
                                 // Once decrypted, the encrypted copy is deleted, leaving only the
                                 // decrypted file as the cache.
                                 cache_file.delete();
                                 if (presenter != null) {
                                     presenter.getView()._getActivity().runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                             // The holder may have been reused for another row
                                             // during the download. The position and id checks
                                             // make the image land only on the row it was fetched
                                             // for. If the holder now shows another attachment id,
                                             // or no position, nothing is drawn.
                                             int pos = contactViewHolder.getAdapterPosition();
                                             if (pos == RecyclerView.NO_POSITION
                                                     || !TextUtils.equals(attachment.getId(), AttachmentsAdapter.this.data.get(pos).getId())) {
                                                 return;
                                             }
                                             Picasso.with(mContext).load(cache_file_decrypt).into(contactViewHolder.attachment_preview);
                                         }
                                     });
                                 }
                            }

                        }
                    });
                }else{

                    // A cached decrypted preview is loaded straight from disk, replacing the icon
                    // set above.
                    Picasso.with(mContext).load(cache_file_decrypt).into(contactViewHolder.attachment_preview);
                }
            }else if(presenter.getMembership_key()==null && attachment.getThumb() != null){
                // Without a key the thumbnail is not decrypted, and Picasso fetches the URL itself
                // with the icon as its placeholder.
                Picasso.with(mContext).load(attachment.getThumb() + "&api_key=" + session.getApp_key() + "&session_id=" + session.getSession_id()).placeholder(place_holder).into(contactViewHolder.attachment_preview);
            }else {
                contactViewHolder.attachment_preview.setImageResource(place_holder);
            }

        // created_at is in seconds and is multiplied by 1000 for milliseconds, with zero treated
        // as the current time. For example, 1000000000 becomes 1000000000000 ms.
        String date_modified = DateTimeHelper.getInstanse(mContext).Generate(attachment.getCreated_at() == 0 ? System.currentTimeMillis() : attachment.getCreated_at() * 1000L, DateTime.DATETIME, true);
        // Joins a short size string from Formatter with the date, separated by " - ".
        String information   = Formatter.formatShortFileSize(mContext, attachment.getSize()) + " - " + date_modified;
        String title       = attachment.getName();

        contactViewHolder.attachment_title.setText(title);
        contactViewHolder.attachment_information.setText(information);
        // Temporary attachments are dimmed to 60% opacity. Other rows are reset to full opacity
        // because holders are reused across rows.
        if (attachment.getTemp()) {
            contactViewHolder.attachment_base.setAlpha((float) 0.6);
        }else{
            contactViewHolder.attachment_base.setAlpha((float) 1);
        }
            // Both branches set the visibility, so a reused holder always matches the current
            // status.
            if (status == ShowTaskDialog.EDIT_MODE) {
                contactViewHolder.clear_attachment.setVisibility(View.VISIBLE);
            }else {
                contactViewHolder.clear_attachment.setVisibility(View.GONE);
            }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so zero rows are shown.
        return (data == null)? 0 : data.size();
    }

    /**
     * Keeps only the last path component, so "dir/x.pdf" gives "x.pdf" and a name with separators
     * adds no folders to the cache or download paths. A null name stays null and is concatenated
     * as "null".
     */
    private static String baseName(String name) {
        return name == null ? null : new File(name).getName();
    }


    /**
     * Holds one row's views and handles taps on the row body and on the remove button.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.attachment_preview)
        ImageView attachment_preview;
        @BindView(R.id.attachment_title)
        TextView attachment_title;
        @BindView(R.id.attachment_information)
        TextView attachment_information;
        @BindView(R.id.clear_attachment)
                ImageButton clear_attachment;

        @BindView(R.id.attachment_base)
        LinearLayout attachment_base;
        /**
         * Holds the attachment of the last body tap, which the permission callback reads later.
         */
        Attachment each_attachment;
        File download_folder;
        public ContactViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields here, before the listeners below are attached
            // to them.
            ButterKnife.bind(this, itemView);

            attachment_base.setOnClickListener(this);
            download_folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            clear_attachment.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Both listeners share this handler, and the clicked view's id picks the action.
            switch (v.getId()) {
                case R.id.clear_attachment:
                    // The id is captured before the dialog opens, so the delayed presenter call
                    // names this attachment even after the list changes.
                    final String attachment_id = data.get(getAdapterPosition()).getId();
                    new MaterialDialog.Builder(mContext)
                            .title(mContext.getResources().getString(R.string.are_you_sure))
                            .theme(Theme.LIGHT)
                            .positiveText(R.string.yes)
                            .negativeText(R.string.no)
                            .negativeColor(mContext.getResources().getColor(R.color.red))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // The row leaves the list at once, and the presenter is told
                                    // one second later through a Handler created on the main
                                    // thread.
                                    data.remove(getAdapterPosition());
                                    notifyItemRemoved(getAdapterPosition());
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            presenter.removeAttachment(attachment_id);
                                        }
                                    }, 1000);
                                }
                            })

                            .show();
                    break;
                case R.id.attachment_base:
                    // One-element arrays let the anonymous callback assign these locals, which
                    // Java requires to be effectively final.
                    final File[] write_file = new File[1];
                    final File[] download_file = new File[1];

                    each_attachment = data.get(getAdapterPosition());
                    //Unuploaded Attachment
                    if (each_attachment.getTemp()) {
                        return;
                    }
                    // The file work runs inside the callback given to Permission.fileWrite, with
                    // the dialog passed as its host.
                    Permission.fileWrite(mContext, fragment, new IPermission.writeRead() {
                        @Override
                        public void writeRead() {
                            // The cache path has no separator between id and name, while the
                            // download path in the external storage root uses "_". For example, id
                            // "7" and "b.pdf" give cache "7b.pdf" and download "7_b.pdf".
                            write_file[0] = new File(CacheDirectory.getCachePath()+"/" + each_attachment.getId() + baseName(each_attachment.getName()));
                            download_file[0] = new File(Environment.getExternalStorageDirectory().getPath()+"/"+ each_attachment.getId()+"_" + baseName(each_attachment.getName()));
                            // Registers the cache file for deletion when the VM exits.
                            write_file[0].deleteOnExit();
                            // If a copy was already downloaded, it is opened instead of being
                            // downloaded again.
                            if (download_file[0] != null && download_file[0].exists()) {
                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);

                                // FileProvider builds a content URI under this authority, which
                                // must match a provider declared for the app.
                                final Uri apkURI = FileProvider.getUriForFile(
                                        mContext,
                                        "com.dordalia.app.provider", download_file[0]);
                                intent.setDataAndType(apkURI, MediaHelper.getMimeType(download_file[0].getAbsolutePath()));
                                // Every app that can handle the view intent gets read and write
                                // access to the content URI.
                                List<ResolveInfo> resInfoList = mContext.getPackageManager()
                                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    mContext.grantUriPermission(packageName, apkURI,
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }

                                // startActivity throws when no app handles the MIME type, and the
                                // error is shown as a toast instead.
                                try {
                                    mContext.startActivity(intent);
                                } catch (Exception error) {
                                    Toast.makeText(mContext, "You haven't Proper App to open this file", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // If no local copy exists, the download URL gets the same
                                // credentials. NotificationHelper is then given the membership key
                                // plus both the cache and download files.
                                String url =  each_attachment.getUrl() + "&api_key=" + session.getApp_key()+ "&session_id=" + session.getSession_id();

                                NotificationHelper.downloadFile(each_attachment, mContext, url,presenter.getMembership_key(),write_file[0],download_file[0]);
                            }
                        }
                    });
                    break;
            }
        }
    }


}
