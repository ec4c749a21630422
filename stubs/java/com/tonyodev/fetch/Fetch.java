// Stand-in for Fetch 1.x (com.tonyodev.fetch): each enqueued Request is downloaded with OkHttp on its own background
// thread into its file; this instance's listeners get onUpdate on the main looper: STATUS_DOWNLOADING whenever the
// percentage changes, then STATUS_DONE (error DEFAULT_EMPTY_VALUE) or STATUS_ERROR (error ERROR_UNKNOWN).
// After release() the listeners get nothing more.
package com.tonyodev.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Fetch {

    public static final int STATUS_DOWNLOADING = 901;
    public static final int STATUS_DONE = 903;
    public static final int STATUS_ERROR = 904;
    public static final int DEFAULT_EMPTY_VALUE = -1;
    public static final int ERROR_UNKNOWN = -101;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean released;

    /**
     * The context is ignored, and downloads exist only in this process, with no download service
     * or stored database record as in Fetch.
     */
    public static Fetch newInstance(Context context) {
        return new Fetch();
    }

    /**
     * Each request starts its own thread at once, so nothing is queued and there is no limit on
     * parallel downloads, unlike Fetch's queue with a concurrent-download limit.
     */
    public long enqueue(final Request request) {
        final long id = IDS.incrementAndGet();
        new Thread(() -> download(id, request), "Fetch-" + id).start();
        return id;
    }

    public void addFetchListener(FetchListener listener) {
        listeners.add(listener);
    }

    public void release() {
        released = true;
        listeners.clear();
    }

    private void download(long id, Request request) {
        File file = new File(request.getFilePath());
        long done = 0;
        long size = -1;
        try (Response response = CLIENT.newCall(new okhttp3.Request.Builder().url(request.getUrl()).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            size = body.contentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                int last = -1;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = size > 0 ? (int) (done * 100 / size) : 0;
                    if (progress != last) {
                        last = progress;
                        post(id, STATUS_DOWNLOADING, progress, done, size, DEFAULT_EMPTY_VALUE);
                    }
                }
            }
            post(id, STATUS_DONE, 100, done, done, DEFAULT_EMPTY_VALUE);
        } catch (IOException | RuntimeException e) {
            post(id, STATUS_ERROR, size > 0 ? (int) (done * 100 / size) : 0, done, size, ERROR_UNKNOWN);
        }
    }

    private void post(long id, int status, int progress, long downloadedBytes, long fileSize, int error) {
        main.post(() -> {
            if (!released) {
                for (FetchListener listener : listeners) {
                    listener.onUpdate(id, status, progress, downloadedBytes, fileSize, error);
                }
            }
        });
    }
}
