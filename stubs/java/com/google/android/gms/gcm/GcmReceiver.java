// Stand-in for Play services' GcmReceiver (com.google.android.gms.gcm): where a message sent to this device's
// registration token arrives. As on Android, it starts the app's service for com.google.android.c2dm.intent.RECEIVE
// with "from" and the message data as extras. No Google server is reached: whoever sends a message calls deliver.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.Map;

/**
 * A plain class with a static entry point, unlike the library's broadcast receiver that the system
 * calls.
 */
public class GcmReceiver {

    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    /** Delivers one message addressed to token; returns false when the token is not one this device holds. */
    public static boolean deliver(Context context, String from, String token, Map<String, String> data) {
        if (!context.getSharedPreferences("com.google.android.gms.iid.InstanceID", Context.MODE_PRIVATE).getAll().containsValue(token)) {
            return false;
        }
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        if (service == null) {
            return false;
        }
        intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name).putExtra("from", from);
        for (Map.Entry<String, String> e : data.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        context.startService(intent);
        return true;
    }
}
