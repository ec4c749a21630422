/*
 * Probes, with a blocking GET, whether the signed-in account's server answers. The base address
 * comes from the session's subdomain: no subdomain gives Config.Domain, a value that WEB_URL does
 * not match is put in front of Config.Domain, and a full URL is used as it is. One OkHttpClient
 * with the Config timeouts serves every probe.
 */
package com.dordalia.app.networks.helper;

import android.util.Patterns;

import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.config.Config;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkHelper {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(Config.TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(Config.TIMEOUT, TimeUnit.SECONDS)
            .build();

    /**
     * Blocking: asks the current account's server for its version (the base URL rule of
     * RetrofitBuilder) and tells whether it answered successfully. Don't call on the UI thread.
     */
    public static boolean isDordaliaAvailable() {
        String subdomain = SessionHelper.getInstance(MainActivity.activity).getSubdomain();
        String baseUrl = Config.PROTOCOLHTTPS + Config.Domain;
        if (subdomain != null && !Patterns.WEB_URL.matcher(subdomain).matches()) {
            baseUrl = Config.PROTOCOLHTTPS + subdomain + Config.DOT + Config.Domain;
        } else if (subdomain != null) {
            baseUrl = subdomain;
        }
        try (Response response = client.newCall(new Request.Builder().url(HttpUrl.get(baseUrl).resolve("api/v1/version")).build()).execute()) {
            return response.isSuccessful();
        } catch (IOException | IllegalArgumentException e) {
            // no answer, or an address that isn't a URL
            return false;
        }
    }
}
