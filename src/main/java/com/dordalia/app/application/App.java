/*
 * Sets up process-wide services when the app starts: the cache directory context, Crashlytics
 * crash reporting tagged with the logged-in user, the encryption keys from the saved session, and
 * the default Realm database. It then creates a new random websocket session id and registers a
 * connectivity receiver. Each connectivity change is mapped to a NetworkListener status and passed
 * to networkStatus. networkStatus compares that status with the one stored in the NetworkListener
 * singleton, informs the websocket and the main and chat activities, and then stores the new
 * value. MultiDex is installed in attachBaseContext, before onCreate runs.
 */
package com.dordalia.app.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.dordalia.app.activities.chat.ChatActivity;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.libraries.media.CacheDirectory;
import com.dordalia.app.libraries.zero_knowledge.Encryptor;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.NetworkListener;
import com.dordalia.app.networks.websocket.WebSocket;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Random;

public class App extends  MultiDexApplication {

    private Session session;
    /**
     * Hold generated random string used as a websocket session id
     * it refresh in each app open
     */
    private static String websocket_session = "";
    /**
     * The string that websocket session id created on it
     */
    private static String ALLOWED_CHARACTERS = "sxdcfgvhbjdasyvgdbahs456";


    @Override
    public void onCreate() {
        super.onCreate();

        CacheDirectory.setContext(getApplicationContext());

        final CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();

        Fabric.with(this, new Crashlytics.Builder()
                .core(core)
                .build());

        session = SessionHelper.getInstance(getApplicationContext());

        String publicKey = session.getPublic_key();
        String privateKey = session.getPrivate_key();

        // Called for its side effect of setting up the encryptor singleton with the stored key
        // pair; the returned instance is not kept.
        Encryptor.getInstance(publicKey, privateKey);
        // Realm.init must run before the default configuration is set and before any
        // Realm.getDefaultInstance call, such as the one in the add-member dialog.
        Realm.init(App.this);

        // deleteRealmIfMigrationNeeded makes Realm delete the local database instead of migrating
        // it when the schema changes, so locally stored data is lost after such a change.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);


        // Without a logged-in user id, crash reports get fixed placeholder identity values
        // instead.
        if (session != null && session.getUser_id() != null ) {
            Crashlytics.setUserIdentifier(session.getUser_id());
            Crashlytics.setUserEmail(session.getEmail());
            Crashlytics.setUserName(session.getUsername());
        } else {
            Crashlytics.setUserIdentifier("NOT_LOGIN");
            Crashlytics.setUserEmail("error@app.example");
            Crashlytics.setUserName("Unknown");
        }

        // Runs on every process start, so each launch of the app gets a new websocket session id.
        WebsocketSessionGenerator();

        checkNetworkStatus();
    }



    private void checkNetworkStatus() {

        final NetworkListener networkListener = NetworkListener.getInstance();

        BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {

                final ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                // A null active network means no connection and maps to NO_NETWORK. An active
                // network that is neither Wi-Fi nor mobile produces no status call at all.
                final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) { // connected to the internet
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        Log.d(NetworkListener.TAG, "Connected to WIFI");
                        App.networkStatus(NetworkListener.WIFI);
                    }
                    if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.d(NetworkListener.TAG, "Connected to mobile data");
                        App.networkStatus(NetworkListener.MOBILE_DATA);
                    }
                }

                else {
                    App.networkStatus(NetworkListener.NO_NETWORK);
                 }
            }
        };


        IntentFilter myFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // Because it is registered on the application, the receiver stays active for the life of
        // the process and is never unregistered here.
        registerReceiver(networkStateReceiver, myFilter);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so that classes in the secondary dex
        // files can be loaded on platforms without native multidex support.
        MultiDex.install(base);
    }


    /**
     *  Check Network connection changes then inform observers
     */
    public static void networkStatus(int status) {
        // The stored status is the one from the previous call. A status that differs from it and
        // is not CONNECTED drops the websocket and notifies both activities. CONNECTED notifies
        // them every time, even when unchanged. For example, with NO_NETWORK stored, receiving
        // WIFI disconnects the websocket and notifies, while receiving WIFI again notifies nobody.
        if ( status != NetworkListener.getInstance().getNetworkStatus() && status != NetworkListener.CONNECTED) {

            //inform websocket class that no network available/changed
            WebSocket.disconnectWebsocket();

            MainActivity.networkListener(status);
            ChatActivity.networkListener(status);

        }
        else if ( status == NetworkListener.CONNECTED ) {
            MainActivity.networkListener(status);
            ChatActivity.networkListener(status);
        }

        // FORCE_CONNECTIONG is passed to both activities whether or not it matches the stored
        // status.
        if ( status == NetworkListener.FORCE_CONNECTIONG) {
            MainActivity.networkListener(status);
            ChatActivity.networkListener(status);
        }

        // The status is stored last, so the comparison above always sees the previous status.
        NetworkListener.getInstance().setNetworkStatus(status);
    }


    /**
     * Generate random string to use as a websocket session id it refresh in each app open
     */
    public static void WebsocketSessionGenerator() {
        // Builds 10 characters, each picked by a uniform random index into ALLOWED_CHARACTERS.
        // Characters that occur more than once in that pool are picked proportionally more often.
        Random rnd = new Random();
        StringBuilder sb = new StringBuilder(10);
        for( int i = 0; i < 10; i++ )
            sb.append( ALLOWED_CHARACTERS.charAt( rnd.nextInt(ALLOWED_CHARACTERS.length()) ) );
        websocket_session =  sb.toString();
    }

    public static String getWebsokcet_session() {
        return websocket_session;
    }

}
