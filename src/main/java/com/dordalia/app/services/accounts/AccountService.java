/*
 * Hands the system the binder of a new AccountAuthenticator each time a client binds to this
 * service.
 */
package com.dordalia.app.services.accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dordalia.app.authenticator.AccountAuthenticator;

public class AccountService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new AccountAuthenticator(this).getIBinder();
    }
}
