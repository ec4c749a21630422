/*
 * Startup screen for the chat entry point that decides where to send the user and never shows a
 * layout of its own. On the first launch it asks the server, through Retrofit, whether the hijab
 * flag applies and stores the answer in the session. On later launches it reuses the stored flag.
 * handleSessions then applies the display language and turns any deep-link URI into extras.
 * Finally it forwards to SwitchAccount with the chat flag or to LoginActivity, and finishes
 * itself.
 */
package com.dordalia.app.activities.splash_screen_chat;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dordalia.app.activities.login.LoginActivity;
import com.dordalia.app.activities.switch_account.SwitchAccount;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;
import com.dordalia.app.services.GCM.GCMProperties;

import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenChat extends Activity {

    static String TAG = "SplashScreen";
    AccountManagerHelper account_helper;
    /**
     * Copy of the session flag read in handleSessions; it picks the language and is passed on to
     * LoginActivity.
     */
    Boolean hijab_status;
    Session session;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created before either branch because handleSessions, reached from every
        // path, relies on them.
        account_helper = new AccountManagerHelper(_getContext());
        session = SessionHelper.getInstance(_getContext());

        // On first launch ask the server for the user's location before continuing
        if(session.firstTime()) {
            Log.d(TAG, "Send request to get users location " + session.firstTime());
            // The request is asynchronous, so on a first launch handleSessions runs only from the
            // callbacks. Retrofit delivers those callbacks on the main thread on Android, where
            // starting activities is allowed.
            RetrofitBuilder.getInstance(_getContext()).doWeNeedToWearHijab().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The flag becomes true only for a successful response whose body text
                        // equals this literal; any other status or body sets it false. Reading the
                        // body can throw IOException, and then neither branch runs and the stored
                        // flag is left unchanged.
                        if (response.isSuccessful() && response.body().string().equals("IR")) {
                            session.wearHijab(true);
                        } else {
                            session.wearHijab(false);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Runs after both the normal and the IOException paths, so an unreadable body
                    // still lets startup continue.
                    handleSessions();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure defaults the flag to false so navigation still proceeds.
                    session.wearHijab(false);
                    handleSessions();
                }
            });
        } else {
            handleSessions();
        }
    }


    private void handleSessions(){
        hijab_status = session.wearHijab();
        // Persian is chosen when the saved language is PERSION or the hijab flag is set; for
        // example, a saved ENGLISH with the flag true still yields PERSION_S.
        String language = (session.getLanguage() == Session.Language.PERSION || hijab_status) ? Session.Language.PERSION_S : Session.Language.ENGLISH_S;
        Locale locale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        // Updates this activity's resource configuration before any next screen is started.
        res.updateConfiguration(conf, dm);

        // Filled only from a deep link and handed only to SwitchAccount; the login route never
        // receives it.
        Bundle bundle = new Bundle();

        // With no accounts on the device, session data is cleared before the user-id check below
        // reads it.
        if(account_helper.getAccountSorted().size() == 0){
            session.clearData();
        }

        // Deep link: extract the project id and, if present, the task id
        if (getIntent() != null && getIntent().getData() != null) {
            Uri data = getIntent().getData();
            // The task pattern is tried first because the project-only pattern also matches task
            // links. For ".../a/project/42/tasks/7", p gives project 42 and task 7, whereas p2
            // alone would capture "42/tasks/7" as the project id.
            Pattern p = Pattern.compile("a\\/project\\/(.*)\\/tasks\\/(.*)");
            Pattern p2 = Pattern.compile("a\\/project\\/(.*)");
            Matcher m = p.matcher(data.toString());
            Matcher m2 = p2.matcher(data.toString());
            if (m.find() && m.groupCount() == 2) {
                String project_id = m.group(1);
                String task_id = m.group(2);
                bundle.putString(GCMProperties.PROJECT_ID, project_id);
                bundle.putString(GCMProperties.TASK_ID, task_id);
                bundle.putString(GCMProperties.USER_ID, session.getUser_id());
            } else if (m2.find() && m2.groupCount() == 1) {
                String project_id = m2.group(1);
                bundle.putString(GCMProperties.PROJECT_ID, project_id);
                // Project-only links carry an empty title.
                bundle.putString(GCMProperties.PROJECT_TITLE, "");
                bundle.putString(GCMProperties.USER_ID, session.getUser_id());
            }
        }

        // Null and empty user ids are both treated as signed out.
        if(session.getUser_id() == null || session.getUser_id().equals("")){
            if(account_helper.getAccountSorted().size() > 0){
                // The first entry of the sorted account list is the one switched to.
                Account account = account_helper.getAccountSorted().get(0);
                account_helper.switchAccount(account);

                Intent intent = new Intent(_getActivity(), SwitchAccount.class);
                intent.putExtras(bundle);
                intent.putExtra(SwitchAccount.CHAT_APPLICATION, true);
                startActivity(intent);
                _getActivity().overridePendingTransition(0, 0);
                finish();
            } else {
                Intent intent = new Intent(_getActivity(), LoginActivity.class);
                // The login screen gets the hijab and chat flags but none of the deep-link extras.
                intent.putExtra(LoginActivity.WEAR_HIJAB, hijab_status);
                intent.putExtra(SwitchAccount.CHAT_APPLICATION, true);
                startActivity(intent);
                _getActivity().overridePendingTransition(0, 0);
                finish();
            }

        } else {
            // If no account matches the stored user id, the first sorted account is used instead.
            Account account = account_helper.getAccount(session.getUser_id());
            if (account == null && account_helper.getAccountSorted().size() > 0) {
                account = account_helper.getAccountSorted().get(0);
            }
            // Navigation happens here only when an account was resolved; with none, no activity is
            // started by this branch.
            if (account != null) {
                account_helper.switchAccount(account);

                Intent intent = new Intent(_getActivity(), SwitchAccount.class);
                intent.putExtras(bundle);
                intent.putExtra(SwitchAccount.CHAT_APPLICATION, true);
                startActivity(intent);
                _getActivity().overridePendingTransition(0, 0);
                finish();
            }
        }

    }

    /**
     * Both helpers return this activity; they are used where an Activity or Context is needed,
     * including inside the Retrofit callback, where a bare "this" would mean the anonymous class.
     */
    private Activity _getActivity(){ return this; }

    private Context _getContext(){ return this; }

}
