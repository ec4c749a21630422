/*
 * Answers AccountManager for the app's account type. addAccount stores nothing itself; it returns
 * an intent to AddAccountActivty that carries the authenticator response, so that screen can
 * report the outcome back. getAuthToken reads the APP_KEY user data stored on the account and
 * returns it as the token, without contacting a server. Features are always reported missing,
 * editing properties is refused, and the remaining requests return null.
 */
package com.dordalia.app.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordalia.app.activities.add_account.AddAccountActivty;
import com.dordalia.app.libraries.accounts.AccountProperties;

/**
 * The app's account type for AccountManager ("Add account" in the system settings), bound through
 * AccountService. Adding an account opens the sign-in screen, which stores the account itself; the
 * auth token is the account's app key, the key the app sends with every request.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    private final Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        Intent intent = new Intent(context, AddAccountActivty.class);
        // The response travels with the intent so that the sign-in screen can complete the request
        // AccountManager is waiting on.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        // The token is null when the account has no APP_KEY user data. No network call is made
        // here.
        bundle.putString(AccountManager.KEY_AUTHTOKEN, AccountManager.get(context).getUserData(account, AccountProperties.APP_KEY));
        return bundle;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle bundle = new Bundle();
        // Every feature query is answered false, whatever features are asked for.
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return bundle;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Throws, so a request to edit this account type's properties fails instead of opening a
        // screen.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return null;
    }
}
