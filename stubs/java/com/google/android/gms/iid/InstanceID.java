// Stand-in for Play services' InstanceID (com.google.android.gms.iid): getToken makes a random token once per
// (authorizedEntity, scope) and keeps it in the app's SharedPreferences. No Google server is reached.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.iid.InstanceID", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /**
     * Extras are ignored and no IOException is thrown here; the library fetches the token from
     * Google's servers, blocks, and throws on network failure.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String key = "token|" + authorizedEntity + "|" + scope;
        synchronized (InstanceID.class) {
            String token = prefs.getString(key, null);
            if (token == null) {
                byte[] bytes = new byte[96];
                new SecureRandom().nextBytes(bytes);
                token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                prefs.edit().putString(key, token).commit();
            }
            return token;
        }
    }
}
