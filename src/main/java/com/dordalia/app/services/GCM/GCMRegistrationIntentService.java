/*
 * Obtains the Instance ID token for the app's sender id, saves it in the session, and then
 * registers it with the backend for each stored account, recording it on each account whose
 * request completes. IntentService runs onHandleIntent on a worker thread, one intent at a time,
 * so the blocking token and network calls run there. Without a token, nothing is registered.
 */
package com.dordalia.app.services.GCM;

import android.accounts.Account;
import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.iid.InstanceID;
import com.dordalia.app.R;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.accounts.AccountProperties;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponse;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import java.io.IOException;

import retrofit2.Call;

public class GCMRegistrationIntentService extends IntentService {

	private static final String TAG = "GCMREGIntentService";

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public GCMRegistrationIntentService() {
		super("GCMREGIntentService");
	}

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
	protected void onHandleIntent(Intent intent) {
		String token = null;

        InstanceID instanceID = InstanceID.getInstance(this);

        try {
            // getToken blocks and throws IOException on failure, which leaves token null.
            token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (token != null)  {
            Session sessionHelper = SessionHelper.getInstance(getApplicationContext());

            sessionHelper.setGCM(token);

        }


        // A null token stops here, before any account is contacted.
        if (token == null) {
            return;
        }

        //LOOP THROUGH THE MULTIPLE ACCOUNT

        AccountManagerHelper accountManagerHelper = new AccountManagerHelper(getApplicationContext());

        for (Account account : accountManagerHelper.getAccountSorted())    {

            String tokenLokal = accountManagerHelper.getDataFromAccount(account, AccountProperties.GCM_KEY);

            //the following module register the gcm regid to backend

            Call<DefaultResponse> call = RetrofitBuilder.getInstance(DefaultResponse.class, getApplicationContext()).registerGCM(accountManagerHelper.getDataFromAccount(account, AccountProperties.APP_KEY), token);

            try {

                // The token is stored on the account only after execute returns. An IOException
                // skips that account, and the loop moves on to the next one.
                call.execute();

                accountManagerHelper.setDataToAccount(account, AccountProperties.GCM_KEY, token);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }



        return;
	}

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only ever started, never bound.
        return null;
    }
}
