/*
 * Builds the settings screen for the signed-in user's account. onCreateView inflates the layout,
 * looks up the account for the session's user id, then binds each toggle to its key. Every toggle
 * shows its stored value and writes each change back through onCheckedChanged. That method reads
 * the key from the toggle's tag, so one listener serves all three toggles. The search action is
 * hidden while the screen shows and shown again on back.
 */
package com.dordalia.app.fragments.setting;

import android.accounts.Account;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.accounts.AccountProperties;
import com.dordalia.app.libraries.fragment.FragmentBase;
import com.dordalia.app.models.shared_preference.SessionHelper;

/**
 * Drawer section "Settings": the current account's push notification, sound and vibrate toggles.
 * Each toggle is kept in the account's user data as "true"/"false", where GCMListenerService reads
 * it.
 */
public class SettingFragment extends FragmentBase implements CompoundButton.OnCheckedChangeListener {

    View view;
    AccountManagerHelper account_helper;
    Account account;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Posted to the view's queue, so the call runs after the view is handed back rather than
        // during inflation.
        view.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.activity.setSearchVisible(false);
            }
        });
        account_helper = new AccountManagerHelper(getContext());
        // May be null when no account matches; then every toggle shows off and changes are not
        // stored.
        account = account_helper.getAccount(SessionHelper.getInstance(getContext()).getUser_id());
        bind(R.id.setting_notification, AccountProperties.NOTIFICATION_TOGGLE);
        bind(R.id.setting_sound, AccountProperties.SOUND_TOGGLE);
        bind(R.id.setting_vibrate, AccountProperties.VIBRATE_TOGGLE);
        return view;
    }

    /**
     * Shows the stored value of key on the toggle with this id; the key is kept as the toggle's tag.
     */
    private void bind(int id, String key) {
        CompoundButton toggle = (CompoundButton) view.findViewById(id);
        toggle.setTag(key);
        // setChecked runs before the listener is attached, so showing the stored value does not
        // write it back. A null value parses as false.
        toggle.setChecked(account != null && Boolean.parseBoolean(account_helper.getDataFromAccount(account, key)));
        toggle.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (account != null) {
            // Stored as the strings "true" or "false"; e.g. unchecking sound stores "false" under
            // SOUND_TOGGLE.
            account_helper.setDataToAccount(account, (String) button.getTag(), Boolean.toString(checked));
        }
    }

    @Override
    public void WSconnected() {
    }

    @Override
    public void WSdisconnected() {
    }

    @Override
    public void onBackKeyPress() {
        MainActivity.activity.setSearchVisible(true);
    }
}
