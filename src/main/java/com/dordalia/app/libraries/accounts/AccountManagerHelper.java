/*
 * Bridges the Android AccountManager and the app's shared-preference Session for accounts of the
 * type named by the account_name string resource. createAccount stores a user's profile, keys and
 * settings as account user data under the AccountProperties keys; switchAccount copies one
 * account's data back into the Session and passes its keys to the Encryptor, making it the current
 * account. The current account is found by matching the Session's user id against each account's
 * "id" user data, which getAccountSorted and removeAccount rely on. removeAccountImmediately
 * deletes the system account, while removeAccount only moves the Session to another account or
 * clears it.
 */
package com.dordalia.app.libraries.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.dordalia.app.R;
import com.dordalia.app.libraries.zero_knowledge.Encryptor;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import java.util.ArrayList;
import java.util.HashSet;

public class AccountManagerHelper {
    AccountManager mAccountManager;
    Context mContext;
    Session session;
    /**
     * Set from a string resource in the constructor; every lookup filters accounts by this type.
     */
    String account_type = "";

    public AccountManagerHelper(Context context) {
        mAccountManager = AccountManager.get(context);
        mContext = context;
        session = SessionHelper.getInstance(mContext);
        account_type = context.getResources().getString(R.string.account_name);
    }

    public int accountSize() {
        return mAccountManager.getAccountsByType(account_type).length;
    }

    /**
     * Returns the current account first, then the other accounts of the type; with no user id in
     * the Session it returns all accounts in AccountManager order.
     */
    public ArrayList<Account> getAccountSorted() {
        Account current = null;
        ArrayList<Account> accounts = new ArrayList<Account>();
        if (session.getUser_id() != null) {
            Account a = getAccount(session.getUser_id());
            current = a;
            accounts.add(current);
            Account[] aList = mAccountManager.getAccountsByType(account_type);
            for (int i = 0; i < aList.length; i++) {
                // Other accounts are told apart from the current one by hashCode, which for
                // Account is derived from its name and type.
                if (aList != null && current != null && (aList[i].hashCode() != current.hashCode())) {
                    accounts.add(aList[i]);
                }
            }
            // When the Session id matched no account, the null added above is dropped and all
            // accounts are listed instead.
            if (aList.length > 0 && current == null) {
                accounts.clear();
                for (int i = 0; i < aList.length; i++) {
                    accounts.add(aList[i]);
                }
            }
            // With no accounts of the type the result is empty.
            if (aList.length == 0) {
                accounts.clear();
            }
        } else {
            Account[] aList = mAccountManager.getAccountsByType(account_type);
            for (int i = 0; i < aList.length; i++) {
                accounts.add(aList[i]);
            }
        }
        return accounts;
    }

    /**
     * Clears the Session, then refills it from the account's user data, making this account the
     * current one.
     */
    public void switchAccount(Account account) {
        String mail = mAccountManager.getUserData(account, AccountProperties.EMAIL_KEY);
        String user_name = mAccountManager.getUserData(account, AccountProperties.USERNAME_KEY);
        String name = mAccountManager.getUserData(account, AccountProperties.NAME_KEY);
        String id = mAccountManager.getUserData(account, AccountProperties.ID_KEY);
        String app_key = mAccountManager.getUserData(account, AccountProperties.APP_KEY);
        String api_key = mAccountManager.getUserData(account, AccountProperties.API_KEY);
        String subdomain = mAccountManager.getUserData(account, AccountProperties.SUBDOMAIN_KEY);
        String image_lo = mAccountManager.getUserData(account, AccountProperties.IMAGE_MEDIUM_KEY);
        String image_mo = mAccountManager.getUserData(account, AccountProperties.IMAGE_LARGE_KEY);
        String image_hi = mAccountManager.getUserData(account, AccountProperties.IMAGE_BIG_KEY);
        String language = mAccountManager.getUserData(account, AccountProperties.LANGUAGE_KEY);
        String calendar = mAccountManager.getUserData(account, AccountProperties.CALENDAR_KEY);
        mAccountManager.getUserData(account, AccountProperties.TIME_ZONE_KEY);
        String public_key = mAccountManager.getUserData(account, AccountProperties.PUBLIC_KEY);
        String private_key = mAccountManager.getUserData(account, AccountProperties.PRIVATE_KEY);
        String session_id = mAccountManager.getUserData(account, AccountProperties.SESSION_ID);

        ArrayList<String> images = new ArrayList<>();
        images.add(image_lo);
        images.add(image_mo);
        images.add(image_hi);

        session.clearData();
        session.setPublic_key(public_key);
        session.setPrivate_key(private_key);
        session.setEmail(mail);
        session.setUsername(user_name);
        session.setName(name);
        session.setUser_id(id);
        session.setApp_key(app_key);
        session.setSession_id(session_id);
        session.setApi_key(api_key);
        // The three image URLs go into a HashSet, so their order is lost and equal URLs collapse
        // into one entry.
        session.setImages(new HashSet<>(images));
        // Any calendar value other than PERSION_S, including null, selects GREGORIAN; the language
        // line likewise falls back to ENGLISH.
        session.setCalander((Session.Calendar.PERSION_S.equals(calendar)) ? Session.Calendar.PERSION : Session.Calendar.GREGORIAN);
        session.setLanguage((Session.Language.PERSION_S.equals(language)) ? Session.Language.PERSION : Session.Language.ENGLISH);
        session.setSubdomain(subdomain);
        // Passes the account's key pair to Encryptor.getInstance after the Session already holds
        // the same keys.
        Encryptor.getInstance(public_key, private_key);
    }

    /**
     * On API 22 and above removeAccountExplicitly deletes the account synchronously; older
     * versions use the asynchronous removeAccount, whose result is read in the callback and a
     * failure is only printed. The Session is not touched here.
     */
    public void removeAccountImmediately(Account account, final Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

            mAccountManager.removeAccountExplicitly(account);

        } else {
            mAccountManager.removeAccount(account,
                    new AccountManagerCallback<Boolean>() {
                        @Override
                        public void run(AccountManagerFuture<Boolean> future) {
                            try {
                                boolean removed = future.getResult();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);
        }

    }

    /**
     * Leaves the system account in place; if the given account is the current one, the Session
     * switches to the first other account in AccountManager order, or is cleared when none remain,
     * and any other account leaves the Session unchanged.
     */
    public void removeAccount(Account account) {
        mAccountManager.getUserData(account, AccountProperties.EMAIL_KEY);
        mAccountManager.getUserData(account, AccountProperties.APP_KEY);
        mAccountManager.getUserData(account, AccountProperties.SUBDOMAIN_KEY);
        if (getAccount(session.getUser_id()).hashCode() == account.hashCode()) {
            ArrayList<Account> accounts = new ArrayList<Account>();
            Account[] avilables = mAccountManager.getAccountsByType(account_type);
            for (int i = 0; i < avilables.length; i++) {
                if (avilables[i].hashCode() != account.hashCode()) {
                    accounts.add(avilables[i]);
                }
            }
            if (accounts.size() > 0) {
                switchAccount(accounts.get(0));
            } else {
                session.clearData();
            }
        }
    }

    /**
     * Stores every argument as account user data, uses api_key as the account password, and sets
     * the notification, sound and vibrate toggles to the string "true". The account name is the
     * email followed by the subdomain in parentheses when one is given, e.g. user and team give
     * "user(team)". addAccountExplicitly returns false instead of replacing when an account with
     * that name and type already exists.
     */
    public void createAccount(String username, String email, String name, String app_key, String api_key, String image_lo, String image_mo, String image_hi, String subdomain, String language, String calendar, String time_zone, String id, String public_key, String private_key, String session_id, String gcm) {
        Bundle userData = new Bundle();
        userData.putString(AccountProperties.USERNAME_KEY, username);
        userData.putString(AccountProperties.EMAIL_KEY, email);
        userData.putString(AccountProperties.NAME_KEY, name);
        userData.putString(AccountProperties.APP_KEY, app_key);
        userData.putString(AccountProperties.API_KEY, api_key);
        userData.putString(AccountProperties.SUBDOMAIN_KEY, subdomain);
        userData.putString(AccountProperties.IMAGE_MEDIUM_KEY, image_lo);
        userData.putString(AccountProperties.IMAGE_LARGE_KEY, image_mo);
        userData.putString(AccountProperties.IMAGE_BIG_KEY, image_hi);
        // String concatenation turns a null subdomain into the text "null" before hashing, so a
        // null and an empty subdomain give different unique ids.
        String user_id_key = String.valueOf((email + subdomain).hashCode());
        userData.putString(AccountProperties.UNIQUE_ID_KEY, user_id_key);
        userData.putString(AccountProperties.LANGUAGE_KEY, language);
        userData.putString(AccountProperties.CALENDAR_KEY, calendar);
        userData.putString(AccountProperties.TIME_ZONE_KEY, time_zone);
        userData.putString(AccountProperties.ID_KEY, id);
        userData.putString(AccountProperties.GCM_KEY, gcm);
        userData.putString(AccountProperties.NOTIFICATION_TOGGLE, Boolean.TRUE.toString());
        userData.putString(AccountProperties.SOUND_TOGGLE, Boolean.TRUE.toString());
        userData.putString(AccountProperties.VIBRATE_TOGGLE, Boolean.TRUE.toString());

        userData.putString(AccountProperties.PRIVATE_KEY, private_key);
        userData.putString(AccountProperties.PUBLIC_KEY, public_key);
        userData.putString(AccountProperties.SESSION_ID, session_id);
        String account_name = email + ((subdomain != null && !subdomain.equals("")) ? "(" + subdomain + ")" : "");
        Account account = new Account(account_name, account_type);
        mAccountManager.addAccountExplicitly(account, api_key, userData);
    }

    /**
     * Returns the first account whose stored email equals _email and whose subdomain, with null
     * read as empty, equals _subdomain, or null when none matches; a null _subdomain never
     * matches. The literal keys equal EMAIL_KEY and SUBDOMAIN_KEY.
     */
    public Account getAccount(String _email, String _subdomain) {
        Account retValue = null;
        Account[] accounts = mAccountManager.getAccountsByType(account_type);
        for (int index = 0; index < accounts.length; index++) {
            Account current = accounts[index];
            String subdomain = mAccountManager.getUserData(current, "subdomain");
            subdomain = (subdomain == null) ? "" : subdomain;
            if (mAccountManager.getUserData(current, "email").equals(_email) && subdomain.equals(_subdomain)) {
                retValue = current;
                break;
            }
        }
        return retValue;
    }

    /**
     * Returns the first account whose "id" user data equals the given id, or null; this is how the
     * Session's user id is mapped back to an account.
     */
    public Account getAccount(String id) {
        Account retValue = null;
        Account[] accounts = mAccountManager.getAccountsByType(account_type);
        for (int index = 0; index < accounts.length; index++) {
            Account current = accounts[index];
            if (mAccountManager.getUserData(current, "id").equals(id)) {
                retValue = current;
                break;
            }
        }
        return retValue;
    }

    /**
     * Reads one user-data value, e.g. a toggle written by createAccount as "true".
     */
    public String getDataFromAccount(Account account, String key) {
        return mAccountManager.getUserData(account, key);
    }

    /**
     * Writes one user-data value straight to the AccountManager; the Session is not updated.
     */
    public void setDataToAccount(Account account, String key, String value) {
        mAccountManager.setUserData(account, key, value);
    }
}
