// Stand-in for Play services' InstanceIDListenerService (com.google.android.gms.iid): a Service that calls onTokenRefresh()
// for each intent delivered to it. No Google server is reached.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs for any intent; the library runs it only on a refresh request.
        onTokenRefresh();
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
