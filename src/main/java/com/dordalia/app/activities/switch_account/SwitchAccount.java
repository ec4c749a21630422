/*
 * Pass-through screen that applies the saved language, then immediately forwards to ChatActivity
 * when the caller set CHAT_APPLICATION, or to MainActivity otherwise. Every extra of the incoming
 * intent is copied onto the new one, so deep-link ids reach the destination. The web socket is
 * disconnected before this activity finishes.
 */
package com.dordalia.app.activities.switch_account;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.activities.chat.ChatActivity;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.websocket.WebSocket;

import java.util.Locale;

public class SwitchAccount extends AppCompatActivity {

    /**
     * Intent extra key; a missing extra counts as false, which selects MainActivity.
     */
    public static final String CHAT_APPLICATION = "chat_application";
    private MaterialDialog loading;
    public static int SWITCH_ACCOUNT_REQUEST_CODE = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_account);
        loading = new MaterialDialog.Builder(this)
                .content(getString(R.string.switching_accounts))
                .theme(Theme.LIGHT)
                .progress(true, 0)
                .build();

        Boolean chat_application = getIntent() != null && getIntent().getBooleanExtra(CHAT_APPLICATION, false);

        // Unlike the splash screen, only the saved language is checked here, not the hijab flag.
        String language = SessionHelper.getInstance(this).getLanguage() == Session.Language.PERSION ? Session.Language.PERSION_S : Session.Language.ENGLISH_S;
        Locale locale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        Class next_activity = chat_application ? ChatActivity.class : MainActivity.class;

        Intent intent = new Intent(this, next_activity);
        if(getIntent() != null) {
            // putExtras(Intent) copies the caller's whole extras bundle, including the
            // CHAT_APPLICATION flag itself.
            intent.putExtras(getIntent());
        }
        startActivity(intent);
        // Called both after startActivity and after finish so that neither transition animates.
        overridePendingTransition(0, 0);
        // The socket is disconnected after the next activity has been started but before this one
        // finishes.
        WebSocket.disconnectWebsocket();
        finish();
        overridePendingTransition(0, 0);
    }
}
