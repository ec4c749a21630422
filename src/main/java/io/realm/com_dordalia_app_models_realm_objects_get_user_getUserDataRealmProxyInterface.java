/*
 * Declares the accessor pairs through which Realm reads and writes each persisted field of the
 * user-data record, using the realmGet$ and realmSet$ naming. Nineteen fields are declared:
 * fifteen are plain strings and four are links to other model objects. A field is only reachable
 * through Realm when both its getter and its setter appear here.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.get_user.TwoFactorAuthentication;
import com.dordalia.app.models.realm_objects.global.Locale;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.global.userImages;

public interface com_dordalia_app_models_realm_objects_get_user_getUserDataRealmProxyInterface {
    /**
     * Each string field follows the same getter-then-setter pattern; adding a field means
     * declaring both methods together.
     */
    public String realmGet$api_key();
    public void realmSet$api_key(String value);
    public String realmGet$action();
    public void realmSet$action(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$token_B();
    public void realmSet$token_B(String value);
    public String realmGet$app_key();
    public void realmSet$app_key(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$salt();
    public void realmSet$salt(String value);
    public String realmGet$public_key();
    public void realmSet$public_key(String value);
    public String realmGet$private_key();
    public void realmSet$private_key(String value);
    /**
     * Holds a linked TwoFactorAuthentication object rather than an inline value.
     */
    public TwoFactorAuthentication realmGet$two_factor_authentication();
    public void realmSet$two_factor_authentication(TwoFactorAuthentication value);
    public String realmGet$login_token();
    public void realmSet$login_token(String value);
    /**
     * Holds a linked Locale object from the global model package.
     */
    public Locale realmGet$locale();
    public void realmSet$locale(Locale value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$username();
    public void realmSet$username(String value);
    /**
     * The user and images links point to global model types; userImages is also linked from the
     * image-base data record.
     */
    public Users realmGet$user();
    public void realmSet$user(Users value);
    public userImages realmGet$images();
    public void realmSet$images(userImages value);
    public String realmGet$session_id();
    public void realmSet$session_id(String value);
}
