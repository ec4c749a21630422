/*
 * Feeds a RecyclerView of attachment thumbnails inside a cover picker dialog; tapping a thumbnail
 * passes that attachment's id to the IShowTask.IView as the new cover and dismisses the dialog.
 * onBindViewHolder picks one of three paths per item. With a membership key, the thumbnail is
 * downloaded with the session's app key and session id, written to the cache, decrypted with AES
 * into a second cache file and loaded by Picasso on the main thread. A decrypted file that already
 * exists skips the download. Without a key, Picasso loads the URL directly, and without a thumb
 * the preview is hidden. Each preview's tag holds its attachment id so a late download only fills
 * the holder if it still shows that item.
 */
package com.dordalia.app.adapters.cover_picker_adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dordalia.app.R;
import com.dordalia.app.dialog.cover_picker.CoverPicker;
import com.dordalia.app.dialog.show_task.IShowTask;
import com.dordalia.app.dialog.show_task.ShowTaskDialog;
import com.dordalia.app.libraries.media.CacheDirectory;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.models.realm_objects.attachments.Attachment;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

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

public class CoverPickerAdapter extends RecyclerView.Adapter<CoverPickerAdapter.ContactViewHolder> {

    static String TAG = "CoverPickerAdapter";
    /**
     * Public and replaceable: getItemCount treats null as empty, but onBindViewHolder and onClick
     * index into it directly.
     */
    public List<Attachment> data = null;
    /**
     * May be null; onClick checks it before calling setAttachmentAsCover.
     */
    public IShowTask.IView view;
    private Context mContext;
    private int layoutResourceId;
    public int status = ShowTaskDialog.VIEW_MODE;
    private CoverPicker dialog;
    /**
     * Decides the bind path: non-null means thumbnails are encrypted and must be decrypted with
     * this key.
     */
    private String membership_key;
    /**
     * Supplies the app key and session id that every thumbnail URL gets appended.
     */
    private Session session;
    public CoverPickerAdapter(Context mContext, IShowTask.IView view, List<Attachment> data, CoverPicker dialog , String membership_key) {

        this.layoutResourceId = R.layout.adapter_cover_picker;
        this.mContext = mContext;
        this.data = data;
        this.view = view;
        this.dialog = dialog;
        this.membership_key = membership_key;
        session = SessionHelper.getInstance(mContext);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = inflater.inflate(layoutResourceId, parent, false);

        return new ContactViewHolder (itemView);
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder contactViewHolder, final int position) {

        final Attachment attachment = data.get(position);
        final String attachmentId = String.valueOf(attachment.getId());
        // The tag is set before any asynchronous work so the download callback can later tell
        // whether this holder was recycled for another attachment.
        contactViewHolder.attachment_preview.setTag(attachmentId);

        // Three cases: thumb and key, encrypted download; thumb only, direct load; no thumb,
        // preview hidden.
        if(attachment.getThumb()!=null && membership_key != null){

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(5, TimeUnit.MINUTES);
            builder.readTimeout(5, TimeUnit.MINUTES);
            OkHttpClient client = builder.build();

            // The credentials are joined with '&', so the thumb URL is expected to already carry a
            // query string.
            Request request = new Request.Builder()
                    .url(attachment.getThumb()+"&api_key="+session.getApp_key()+"&session_id="+session.getSession_id())
                    .build();


            // For id 42 and name "a/b.jpg" these become "attachment_preview_42_a_b.jpg"
            // (encrypted) and "attachment_preview_42_decrypt_a_b.jpg" (decrypted).
            final File cache_file = new File(CacheDirectory.getCachePath() + "/" + cacheFileName("attachment_preview_" + attachment.getId() + "_" + attachment.getName()));
            final File cache_file_decrypt = new File(CacheDirectory.getCachePath() + "/" + cacheFileName("attachment_preview_" + attachment.getId() + "_decrypt_" + attachment.getName()));

            // The encrypted thumbnail is downloaded once, decrypted into the cache and reused afterwards
            if (!cache_file_decrypt.exists()) {

                // enqueue runs the callback on an OkHttp background thread, so the copy and the
                // decryption below stay off the UI thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed request is only logged; nothing is loaded into the view.
                        Log.d(TAG, call.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // An unsuccessful status writes no cache file, so the next bind tries the
                        // download again.
                        if (!response.isSuccessful()) {
                            response.body().close();
                            return;
                        }
                        InputStream inputStream = response.body().byteStream();
                        BufferedInputStream input = new BufferedInputStream(inputStream);
                        OutputStream output;
                        output = new FileOutputStream(cache_file);

                        // Copies the body to the encrypted cache file in chunks of up to 1024
                        // bytes.
                        byte data[] = new byte[1024];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            // writing data to file
                            output.write(data, 0, count);
                        }

                        // closing streams
                        inputStream.close();
                        output.close();

                        // Only the decrypted file is kept; its existence is the cache check above,
                        // so the encrypted copy is deleted once decryption returns.
                        AES.decrypt(membership_key, cache_file, cache_file_decrypt);
                        cache_file.delete();
                        // Views may only be touched on the main thread, so the Picasso load is
                        // posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                // If the holder was rebound to another attachment meanwhile, its
                                // tag differs and this stale result is dropped.
                                if (!attachmentId.equals(contactViewHolder.attachment_preview.getTag())) return;
                                Picasso.with(mContext).load(cache_file_decrypt).into(contactViewHolder.attachment_preview);
                            }
                        });

                    }
                });
            }else{
                Picasso.with(mContext).load(cache_file_decrypt).into(contactViewHolder.attachment_preview);
            }
            // Made visible at once, even while the download is still running.
            contactViewHolder.attachment_preview.setVisibility(View.VISIBLE);


        }else if(attachment.getThumb()!=null){

            // Without a key the thumbnail is not encrypted, so Picasso fetches the credentialed
            // URL directly.
            Picasso.with(mContext).load(attachment.getThumb()+"&api_key="+session.getApp_key()+"&session_id="+session.getSession_id()).into(contactViewHolder.attachment_preview);
            contactViewHolder.attachment_preview.setVisibility(View.VISIBLE);
        }
        else
            contactViewHolder.attachment_preview.setVisibility(View.GONE);


    }



    /**
     * Turns '/', '\\' and the platform separator into '_' so the name stays a single file inside
     * the cache directory, e.g. "x/y\\z" becomes "x_y_z".
     */
    private static String cacheFileName(String name) {
        return name.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_');
    }

    @Override
    public int getItemCount() {
        return (data == null) ? 0 : data.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{


        @BindView(R.id.attachment_preview)
        ImageView attachment_preview;

        @BindView(R.id.placeholder)
        ImageView placeholder;


        public ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Posted so that it runs after layout, when getHeight is known. The preview's width is
            // set to its height, making it square, and the placeholder gets that height for both
            // sides. Both views must sit in a FrameLayout for the casts to hold.
            attachment_preview.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) attachment_preview.getLayoutParams();
                    params.width = attachment_preview.getHeight();
                    attachment_preview.setLayoutParams(params);

                    FrameLayout.LayoutParams placeholder_params = (FrameLayout.LayoutParams) placeholder.getLayoutParams();
                    placeholder_params.width = attachment_preview.getHeight();
                    placeholder_params.height = attachment_preview.getHeight();
                    placeholder.setLayoutParams(placeholder_params);
                }
            });

            attachment_preview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition gives the item's current position, which can differ from the
            // position used when the holder was bound.
            String id = data.get(getAdapterPosition()).getId();
            if (view!=null)
                view.setAttachmentAsCover(id);

            // The dialog closes after every tap, even when view is null and no cover is set.
            dialog.dismiss();
        }
    }
}
