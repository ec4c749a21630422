/*
 * Holds the user part of a sign-in style reply: identity fields, api and app keys, a key pair, the
 * session id, nested locale, user and images, the two-factor flags, and the SRP values. Callers
 * read it only through the public getters. Each getter delegates to its realmGet$ accessor, so a
 * managed Realm proxy, which overrides those accessors, supplies the stored values. A field the
 * reply leaves out is never set and stays null, so callers must check whichever fields the current
 * reply shape lacks before using them.
 */
package com.dordalia.app.models.realm_objects.get_user;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.models.realm_objects.global.Locale;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.global.userImages;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_get_user_getUserDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The signed-in user with keys and session, or, while a second factor is pending, only
 * login_token and two_factor_authentication. token_B and salt answer an SRP challenge.
 */
@RealmClass
public class getUserData extends RealmObject
        implements com_dordalia_app_models_realm_objects_get_user_getUserDataRealmProxyInterface {

    private String api_key;
    /**
     * action, type and key have no public getter; only their realmGet$ accessors reach them.
     */
    private String action;
    private String name;
    private String type;
    private String key;
    private String token_B;
    private String app_key;
    private String email;
    private String salt;
    /**
     * The key pair is kept as text and returned exactly as stored, with no conversion here.
     */
    private String public_key;
    private String private_key;
    @Realofit(TwoFactorAuthentication.class)
    private TwoFactorAuthentication two_factor_authentication;
    /**
     * While a second factor is pending this is the only token present, and session_id stays null
     * until a later reply.
     */
    private String login_token;
    @Realofit(Locale.class)
    private Locale locale;
    private String id;
    private String username;
    /**
     * Unlike images and locale, user has no public getter; read it with realmGet$user.
     */
    @Realofit(Users.class)
    private Users user;
    @Realofit(userImages.class)
    private userImages images;
    private String session_id;

    /**
     * When Realm creates this object as a managed proxy, its context must be injected before any
     * accessor runs; a plain instance skips the step.
     */
    public getUserData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each public getter calls its realmGet$ accessor instead of reading the field. On a managed
     * proxy the field itself is not filled, and only the accessor reaches the stored row.
     */
    public String getApi_key() {
        return realmGet$api_key();
    }

    public String getApp_key() {
        return realmGet$app_key();
    }

    public String getEmail() {
        return realmGet$email();
    }

    public String getId() {
        return realmGet$id();
    }

    public userImages getImages() {
        return realmGet$images();
    }

    public Locale getLocale() {
        return realmGet$locale();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPrivate_key() {
        return realmGet$private_key();
    }

    public String getPublic_key() {
        return realmGet$public_key();
    }

    public String getSession_id() {
        return realmGet$session_id();
    }

    public String getUsername() {
        return realmGet$username();
    }

    public String getToken_B() {
        return realmGet$token_B();
    }

    public String getSalt() {
        return realmGet$salt();
    }

    public String getLogin_token() {
        return realmGet$login_token();
    }

    /**
     * Returns the nested object itself, not a copy. On a managed parent it is a managed Realm
     * object, bound to the same Realm and thread.
     */
    public TwoFactorAuthentication getTwo_factor_authentication() {
        return realmGet$two_factor_authentication();
    }

    /**
     * These realmGet$/realmSet$ bodies act only on an unmanaged instance. A Realm proxy overrides
     * every pair to read and write the row, so logic added here would be skipped for stored
     * objects.
     */
    @Override
    public String realmGet$api_key() {
        return api_key;
    }

    @Override
    public void realmSet$api_key(String api_key) {
        this.api_key = api_key;
    }

    @Override
    public String realmGet$action() {
        return action;
    }

    @Override
    public void realmSet$action(String action) {
        this.action = action;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public String realmGet$token_B() {
        return token_B;
    }

    @Override
    public void realmSet$token_B(String token_B) {
        this.token_B = token_B;
    }

    @Override
    public String realmGet$app_key() {
        return app_key;
    }

    @Override
    public void realmSet$app_key(String app_key) {
        this.app_key = app_key;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public String realmGet$salt() {
        return salt;
    }

    @Override
    public void realmSet$salt(String salt) {
        this.salt = salt;
    }

    @Override
    public String realmGet$public_key() {
        return public_key;
    }

    @Override
    public void realmSet$public_key(String public_key) {
        this.public_key = public_key;
    }

    @Override
    public String realmGet$private_key() {
        return private_key;
    }

    @Override
    public void realmSet$private_key(String private_key) {
        this.private_key = private_key;
    }

    @Override
    public TwoFactorAuthentication realmGet$two_factor_authentication() {
        return two_factor_authentication;
    }

    @Override
    public void realmSet$two_factor_authentication(TwoFactorAuthentication two_factor_authentication) {
        this.two_factor_authentication = two_factor_authentication;
    }

    @Override
    public String realmGet$login_token() {
        return login_token;
    }

    @Override
    public void realmSet$login_token(String login_token) {
        this.login_token = login_token;
    }

    @Override
    public Locale realmGet$locale() {
        return locale;
    }

    @Override
    public void realmSet$locale(Locale locale) {
        this.locale = locale;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    /**
     * This is the only way to reach the nested Users object, since the class has no public getter
     * for it.
     */
    @Override
    public Users realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$user(Users user) {
        this.user = user;
    }

    @Override
    public userImages realmGet$images() {
        return images;
    }

    @Override
    public void realmSet$images(userImages images) {
        this.images = images;
    }

    @Override
    public String realmGet$session_id() {
        return session_id;
    }

    @Override
    public void realmSet$session_id(String session_id) {
        this.session_id = session_id;
    }
}
