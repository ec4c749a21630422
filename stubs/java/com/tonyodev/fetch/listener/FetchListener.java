// Stand-in for Fetch 1.x's FetchListener (com.tonyodev.fetch.listener): status/progress updates of a download.
package com.tonyodev.fetch.listener;

public interface FetchListener {
    void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
