/*
 * Launch activity that resolves locale, account and deep link, then hands off to another activity.
 * On first run it asks a server for a country answer, stores a hijab flag in the session, and only
 * then calls handleSessions. Later runs call it directly. handleSessions sets the locale, parses
 * an optional deep link into a Bundle, and starts SwitchAccount with that Bundle or LoginActivity.
 */
package com.dordalia.app.activities.splash_screen;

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

public class SplashScreen extends Activity {

    static String TAG = "SplashScreen";
    AccountManagerHelper account_helper;
    Session session;
    Boolean hijab_status;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        account_helper = new AccountManagerHelper(_getContext());

        session = SessionHelper.getInstance(_getContext());


        // The network answer is needed before the locale can be chosen, so handleSessions waits
        // for the callback on first run.
        if(session.firstTime()) {
            Log.d(TAG, "Send request to get users location " + session.firstTime());
            Call<ResponseBody> check = RetrofitBuilder.getInstance(_getContext()).doWeNeedToWearHijab();
            check.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Only a successful response whose body exactly equals this literal
                            // sets the flag. Any other body or any error status stores false.
                            if (response.body().string().equals("IR")) {
                                session.wearHijab(true);
                            } else {
                                session.wearHijab(false);
                            }
                        }
                        else {
                            session.wearHijab(false);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    handleSessions();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    session.wearHijab(false);
                    handleSessions();
                }
            });
        }else{
            handleSessions();
        }
    }

    private void handleSessions(){
        //get whether user have hijab data from session
        hijab_status = session.wearHijab();

        //if local is persian (farsi) or the hijab status is true use
        //persian language else use English
        Locale myLocale = new Locale(session.getLanguage()==Session.Language.PERSION || hijab_status? Session.Language.PERSION_S: Session.Language.ENGLISH_S);
        // The Persian locale wins if either the stored language is Persian or the hijab flag is
        // set. For example, English plus flag true still gives Persian.
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        Bundle data = new Bundle();

        // With no device accounts, stale session data is wiped, so the user id check below sees an
        // empty session.
        if(account_helper.getAccountSorted().size() == 0)
            session.clearData();

        if(this.getIntent() != null && this.getIntent().getData() != null) {

            // deep link of the form .../a/project/<project_id>/tasks/<task_id> or .../a/project/<project_id>
            Uri dataUri = this.getIntent().getData();

            // pattern1 is tried first because pattern2 also matches task links. Greedy groups mean
            // ".../a/project/p1/tasks/t9" gives p1 and t9, and pattern2 on ".../a/project/p1?x=1"
            // gives "p1?x=1". groupCount is fixed by each pattern, so those checks always pass
            // once find succeeds.
            final Pattern pattern1 = Pattern.compile("a\\/project\\/(.*)\\/tasks\\/(.*)");
            final Pattern pattern2 = Pattern.compile("a\\/project\\/(.*)");
            Matcher matcher1 = pattern1.matcher(dataUri.toString());
            Matcher matcher2 = pattern2.matcher(dataUri.toString());

            if(matcher1.find() && matcher1.groupCount() == 2){
                String project_id = matcher1.group(1);
                String task_id = matcher1.group(2);
                data.putString(GCMProperties.PROJECT_ID, project_id);
                data.putString(GCMProperties.TASK_ID, task_id);
                data.putString(GCMProperties.USER_ID, session.getUser_id());
            }else if (matcher2.find() && matcher2.groupCount() == 1) {
                String project_id = matcher2.group(1);
                data.putString(GCMProperties.PROJECT_ID, project_id);
                data.putString(GCMProperties.PROJECT_TITLE, "");
                data.putString(GCMProperties.USER_ID, session.getUser_id());
            }
        }

        // Without a logged-in user id, the first sorted account is switched to, and the deep link
        // bundle goes to SwitchAccount. With no account, LoginActivity starts with only the hijab
        // flag, and the deep link data is dropped.
        if(session.getUser_id() == null || session.getUser_id().equals("")){

            if(account_helper.getAccountSorted().size()>0)
            {

                Account current_account = account_helper.getAccountSorted().get(0);
                account_helper.switchAccount(current_account);
                Intent intent = new Intent(_getActivity(), SwitchAccount.class);
                intent.putExtras(data);
                startActivity(intent);
                _getActivity().overridePendingTransition(0,0);
                finish();
            }else{
                Intent intent = new Intent(_getActivity(), LoginActivity.class);
                intent.putExtra(LoginActivity.WEAR_HIJAB,hijab_status);
                startActivity(intent);
                _getActivity().overridePendingTransition(0,0);
                finish();
            }


        }else{
            // If no account matches the stored user id, the first sorted account is used instead.
            Account current_account = account_helper.getAccount(session.getUser_id());
            if(current_account == null && account_helper.getAccountSorted().size() > 0)
                current_account = account_helper.getAccountSorted().get(0);
            // If no account exists at all, nothing is started and the splash stays open.
            if(current_account != null) {
                account_helper.switchAccount(current_account);
                // The user id is re-read from the session after switchAccount, but only when a
                // deep link put one in the bundle.
                if (data.containsKey(GCMProperties.USER_ID))
                    data.putString(GCMProperties.USER_ID, session.getUser_id());
                Intent intent = new Intent(_getActivity(), SwitchAccount.class);
                intent.putExtras(data);
                startActivity(intent);
                _getActivity().overridePendingTransition(0,0);
                finish();
            }
        }



    }

 private Activity _getActivity() {
        return this;
    }

 private Context _getContext() {
        return this;
    }
}
