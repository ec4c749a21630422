/*
 * Dismisses a time log notification, looks up the account for the user id in the intent, and sends
 * a stop request through Retrofit built for that account's subdomain. The request runs
 * asynchronously with the service itself as the callback, and either callback ends the service.
 */
package com.dordalia.app.services.timelog;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.dordalia.app.R;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.accounts.AccountProperties;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponse;
import com.dordalia.app.models.realm_objects.timelog.TimeLog;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;
import com.dordalia.app.notifications.NotificationHelper;
import com.dordalia.app.services.GCM.GCMProperties;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stops a running time log on the server for the account whose user id arrives in the intent.
 */
public class TimeLogPauseService extends Service implements Callback<TimeLog> {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra gives 0, which is still passed to the notification destroyer.
        Integer timelogId = intent.getIntExtra(GCMProperties.TIMELOG_ID, 0);
        String taskId = intent.getStringExtra(GCMProperties.TASK_ID);
        String userId = intent.getStringExtra(GCMProperties.USER_ID);
        NotificationHelper.timelogNotificationDestroyer(getApplicationContext(), timelogId);
        AccountManagerHelper accountManagerHelper = new AccountManagerHelper(getApplicationContext());
        // The subdomain and the app key both come from this account, so the user id decides both
        // where the request goes and which key it carries.
        Account account = accountManagerHelper.getAccount(userId);
        Session session = SessionHelper.getInstance(getApplicationContext());
        RetrofitBuilder.getInstance(DefaultResponse.class,
                getApplicationContext(), accountManagerHelper
                        .getDataFromAccount(account, AccountProperties.SUBDOMAIN_KEY))
                .stopTimeLog(session.getGCM(), accountManagerHelper.getDataFromAccount(account, AccountProperties.APP_KEY), taskId)
                .enqueue(this);
        // If the process is killed before stopSelf runs, Android restarts the service and
        // redelivers this intent, which sends the request again.
        return START_REDELIVER_INTENT;
    }

    /**
     * The service is only started, never bound: binding yields no binder.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The service stops once the request has ended. A failure is told to the user, because the
     * notification is already gone while the time log still runs.
     */
    @Override
    public void onResponse(Call<TimeLog> call, Response<TimeLog> response) {
        // Retrofit calls onResponse for any HTTP reply, error codes included, so a rejected stop
        // also ends the service without a toast.
        stopSelf();
    }

    @Override
    public void onFailure(Call<TimeLog> call, Throwable t) {
        // On Android, Retrofit delivers this callback on the main thread, where showing a Toast is
        // allowed.
        Toast.makeText(getApplicationContext(), R.string.network_problem, Toast.LENGTH_LONG).show();
        stopSelf();
    }

}
