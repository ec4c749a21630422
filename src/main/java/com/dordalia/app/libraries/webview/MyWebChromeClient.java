/*
 * Forwards WebView page-load progress, 0 to 100, to a ProgressListener before the default
 * WebChromeClient handling; the constructor's listener must be non-null, as onProgressChanged
 * always calls it.
 */
package com.dordalia.app.libraries.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MyWebChromeClient extends  WebChromeClient {

    public interface ProgressListener {
        void onUpdateProgress(int percent);
    }

    private ProgressListener mListener;

    public MyWebChromeClient(ProgressListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        mListener.onUpdateProgress(newProgress);
        super.onProgressChanged(webView, newProgress);
    }
}
