/*
 * Loads the reset page, built from Config.PROTOCOLHTTPS, Config.Domain and RESET_PATH, into a
 * WebView. MyWebChromeClient reports load progress back through onUpdateProgress, which drives the
 * bar. Back walks the WebView history before leaving the activity.
 */
package com.dordalia.app.activities.forget_password;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dordalia.app.R;
import com.dordalia.app.libraries.webview.MyWebChromeClient;
import com.dordalia.app.networks.config.Config;

/**
 * "Forgot password" from the sign-in screen: the server's password-reset page in a WebView, with a
 * progress bar while a page loads. Links stay inside the WebView.
 */
public class ForgetPasswordActivity extends AppCompatActivity implements MyWebChromeClient.ProgressListener {

    /**
     * Path of the reset page, after Config.Domain.
     */
    public static final String RESET_PATH = "password/reset";

    ProgressBar progress;
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        progress = (ProgressBar) findViewById(R.id.forget_password_progress);
        webview = (WebView) findViewById(R.id.forget_password_webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links loading in this WebView instead of handing
        // them to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient(this));
        webview.loadUrl(Config.PROTOCOLHTTPS + Config.Domain + RESET_PATH);
    }

    @Override
    public void onUpdateProgress(int percent) {
        progress.setProgress(percent);
        // The bar hides at 100 and shows again as soon as a new load reports less. For example, 30
        // shows it and 100 hides it.
        progress.setVisibility(percent < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView. Only when there is no history
        // does it close the activity.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
