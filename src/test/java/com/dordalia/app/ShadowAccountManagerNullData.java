/*
 * Stands in for AccountManager under Robolectric: before an account is added explicitly, its user
 * data is copied into a new Bundle that keeps only the non-null values, each turned into its
 * string, and that copy is what Robolectric's own implementation receives.
 */
package com.dordalia.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * Host fix: Robolectric's ShadowAccountManager.addAccountExplicitly calls toString() on every user-data value,
 * so a null value (the app passes e.g. a missing GCM id or public key) throws after the account was added and
 * leaves the remaining values unset. Android's AccountManagerService stores such a value as null; so does this.
 */
@Implements(AccountManager.class)
public class ShadowAccountManagerNullData extends ShadowAccountManager {

    @Implementation
    @Override
    protected boolean addAccountExplicitly(Account account, String password, Bundle userdata) {
        Bundle present = new Bundle();
        // userdata must not be null, since its keys are read directly; an empty Bundle passes on
        // an empty copy.
        for (String key : userdata.keySet()) {
            if (userdata.get(key) != null) {
                present.putString(key, userdata.get(key).toString());
            }
        }
        return super.addAccountExplicitly(account, password, present);
    }
}
