/*
 * Builds Retrofit ApiService instances for the app's REST calls, all sharing one cached
 * OkHttpClient. getClient creates that client lazily and rebuilds it when a different non-null
 * session id is passed, because the id is fixed into a header when the client is built. Each
 * getInstance overload first calls getClient for its side effect. It then resolves a base URL from
 * the stored or given subdomain and wires the static client, with an optional Gson converter, into
 * a new Retrofit.
 */
package com.dordalia.app.networks.retrofit;

import android.content.Context;
import android.os.Build;
import android.util.Patterns;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.dordalia.app.application.App;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.config.Config;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {
    /**
     * Shared by every getInstance call, which read this field directly instead of using
     * getClient's return value.
     */
    private static OkHttpClient client;
    /**
     * Session id the cached client was built with; each getClient call compares against it to
     * decide whether to rebuild.
     */
    private static String mUsername = "";


    public static OkHttpClient getClient(final String username) {
        // A changed id drops the client: with "abc" cached, a call with "xyz" rebuilds it. A null
        // id never resets, so the cached client is returned with its old headers.
        if (username != null && mUsername != null && !username.equals(mUsername)) {
            client = null;
        }
        if (client == null) {
            if (username == null) {
                mUsername = "";
            } else {
                mUsername = username;
            }

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // A stalled call can wait up to five minutes to connect and again for each read before
            // failing.
            builder.connectTimeout(5, TimeUnit.MINUTES);
            builder.readTimeout(5, TimeUnit.MINUTES);


            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addNetworkInterceptor(new StethoInterceptor());

            // Application interceptor, run once per call; it rebuilds the request to stamp headers
            // on it.
            builder.addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request original = chain.request();
                            // The socket session is read from App on every request, so a new value
                            // applies without rebuilding the client. Build.MODEL has non-ASCII
                            // characters stripped because OkHttp rejects header values outside
                            // ASCII. header() replaces any existing User-Agent, while addHeader
                            // appends.
                            Request request = original.newBuilder()

                                    .addHeader("X-TS-SOCKET-SESSION", App.getWebsokcet_session())
                                    .build()

                                    .newBuilder()

                                    .addHeader("X-Os-Type", "android")
                                    .build()

                                    .newBuilder()

                                    .header("User-Agent", "android")
                                    .build()

                                    .newBuilder()
                                    .addHeader("X-DEVICE-NAME", Build.MODEL.replaceAll("[^\\x00-\\x7F]", ""))
                                    .build();

                            // username is the value captured when this client was built, not the
                            // current session; for non-null ids the rebuild rule in getClient
                            // keeps the two in step.
                            if (username != null) {
                                request = request.newBuilder()
                                        .addHeader("X-SESSION-ID", username)
                                        .build();
                            }
                            request = request.newBuilder()
                                    .addHeader("X-Version-App", "2.4.5")
                                    .build();


                            return chain.proceed(request);
                        }
                    }
            );


            client = builder.build();
        }
        return client;
    }


    public static ApiService getInstance(Class clasz, Context context) {

        // Called only to create or refresh the static client used below; its return value is
        // ignored.
        getClient(SessionHelper.getInstance(context).getSession_id());
        String baseUrl = Config.PROTOCOLHTTPS + Config.Domain;
        // A subdomain s that the WEB_URL pattern rejects is treated as a label and becomes
        // PROTOCOLHTTPS + s + DOT + Domain. One the pattern accepts is taken as the whole base
        // URL. With no stored subdomain, the default domain stays.
        if (SessionHelper.getInstance(context).getSubdomain() != null && !Patterns.WEB_URL.matcher(SessionHelper.getInstance(context).getSubdomain()).matches()) {
            baseUrl = Config.PROTOCOLHTTPS + SessionHelper.getInstance(context).getSubdomain() + Config.DOT + Config.Domain;
        } else if (SessionHelper.getInstance(context).getSubdomain() != null) {
            baseUrl = SessionHelper.getInstance(context).getSubdomain();
        }

        // RealofitLib builds this Gson for clasz, so responses are parsed with whatever settings
        // it applies for that class.
        Gson gson = new RealofitLib().build(clasz);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(RetrofitBuilder.client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(ApiService.class);
    }

    /**
     * Unlike the first overload, any stored subdomain is prefixed as a label even when it is a
     * full URL, and a default Gson converter is used.
     */
    public static ApiService getInstance(Class clasz, Context context,boolean x) {

        getClient(SessionHelper.getInstance(context).getSession_id());
        String baseUrl = Config.PROTOCOLHTTPS + Config.Domain;
        if (SessionHelper.getInstance(context).getSubdomain() != null ) {
            baseUrl = Config.PROTOCOLHTTPS + SessionHelper.getInstance(context).getSubdomain() + Config.DOT + Config.Domain;
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(RetrofitBuilder.client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiService.class);
    }



    /**
     * With no converter factory, ApiService methods served by this instance can only use types
     * Retrofit converts on its own, such as ResponseBody.
     */
    public static ApiService getInstance(Context context) {
        getClient(SessionHelper.getInstance(context).getSession_id());
        String baseUrl = Config.PROTOCOLHTTPS + Config.Domain;
        if (SessionHelper.getInstance(context).getSubdomain() != null && !Patterns.WEB_URL.matcher(SessionHelper.getInstance(context).getSubdomain()).matches()) {
            baseUrl = Config.PROTOCOLHTTPS + SessionHelper.getInstance(context).getSubdomain() + Config.DOT + Config.Domain;
        } else if (SessionHelper.getInstance(context).getSubdomain() != null) {
            baseUrl = SessionHelper.getInstance(context).getSubdomain();
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(RetrofitBuilder.client)
                .build();
        return retrofit.create(ApiService.class);
    }




    /**
     * Takes the subdomain from the caller instead of SessionHelper, though the session id for
     * headers still comes from SessionHelper.
     */
    public static ApiService getInstance(Class clasz, Context context ,String subDomain) {

        getClient(SessionHelper.getInstance(context).getSession_id());
        String baseUrl = Config.PROTOCOLHTTPS + Config.Domain;
        if (subDomain != null && !Patterns.WEB_URL.matcher(subDomain).matches()) {
            baseUrl = Config.PROTOCOLHTTPS + subDomain + Config.DOT + Config.Domain;
        } else if (subDomain == null) {
            baseUrl = Config.PROTOCOLHTTPS + Config.Domain;
        } else {
            baseUrl = subDomain;
        }


        Gson gson = new RealofitLib().build(clasz);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(RetrofitBuilder.client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(ApiService.class);
    }


}
