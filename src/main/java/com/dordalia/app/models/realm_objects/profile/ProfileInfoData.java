/*
 * Holds the profile's own details as a Realm object stored under ProfileInfo.data: id, type,
 * username, name, email and unconfirmed_email strings plus nested userImages, Stats and Locale
 * objects. pid is the primary key, and both constructors fix it to "ProfileInfoData", so instances
 * built here share one key and stand for a single stored record. Every public accessor forwards to
 * a realmGet$ or realmSet$ method, which a Realm proxy subclass can override to read and write the
 * database instead of the fields.
 */
package com.dordalia.app.models.realm_objects.profile;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.models.realm_objects.global.Locale;
import com.dordalia.app.models.realm_objects.global.userImages;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_profile_ProfileInfoDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class ProfileInfoData extends RealmObject
        implements com_dordalia_app_models_realm_objects_profile_ProfileInfoDataRealmProxyInterface {

    /**
     * The key is not derived from id: it stays the constant set in the constructors, so two
     * objects with different ids still map to the same key.
     */
    @PrimaryKey
    private String pid;
    /**
     * This is kept apart from pid; nothing here ties the two together.
     */
    private String id;
    private String type;
    private String username;
    private String name;
    /**
     * Each of these three annotations passes the same class as the field's declared type.
     */
    @Realofit(userImages.class)
    private userImages images;
    @Realofit(Stats.class)
    private Stats stats;
    @Realofit(Locale.class)
    private Locale locale;

    /**
     * email and unconfirmed_email are independent strings; nothing here clears one when the other
     * is set.
     */
    private String email;
    private String unconfirmed_email;

    /**
     * Only the key is filled here; every other field, including the three nested objects, stays
     * null until set.
     */
    public ProfileInfoData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$pid("ProfileInfoData");
    }

    /**
     * Sets the fixed key first, then copies each argument through its realmSet$ method. The
     * argument order differs from the field order, with email before images and unconfirmed_email
     * last, so positional calls must follow this signature.
     */
    public ProfileInfoData(String id, String type, String username, String name, String email, userImages images, Stats stats, Locale locale, String unconfirmed_email) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$pid("ProfileInfoData");
        realmSet$id(id);
        realmSet$type(type);
        realmSet$username(username);
        realmSet$name(name);
        realmSet$email(email);
        realmSet$images(images);
        realmSet$stats(stats);
        realmSet$locale(locale);
        realmSet$unconfirmed_email(unconfirmed_email);
    }


    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getUsername() {
        return realmGet$username();
    }

    public void setUsername(String username) {
        realmSet$username(username);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Returns the nested object as held; on a plain instance, changes made to it are visible to
     * every holder of the same reference.
     */
    public userImages getImages() {
        return realmGet$images();
    }

    public void setImages(userImages images) {
        realmSet$images(images);
    }

    public Stats getStats() {
        return realmGet$stats();
    }

    public void setStats(Stats stats) {
        realmSet$stats(stats);
    }

    public Locale getLocale() {
        return realmGet$locale();
    }

    public void setLocale(Locale locale) {
        realmSet$locale(locale);
    }

    public String getPid() {
        return realmGet$pid();
    }

    /**
     * Changing pid makes this instance stand for a different row when stored, which breaks the
     * single-record pattern set up by the constructors.
     */
    public void setPid(String pid) {
        realmSet$pid(pid);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getUnconfirmed_email() {
        return realmGet$unconfirmed_email();
    }

    public void setUnconfirmed_email(String unconfirmed_email) {
        realmSet$unconfirmed_email(unconfirmed_email);
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public userImages realmGet$images() {
        return images;
    }

    @Override
    public Locale realmGet$locale() {
        return locale;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$pid() {
        return pid;
    }

    @Override
    public Stats realmGet$stats() {
        return stats;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$unconfirmed_email() {
        return unconfirmed_email;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$images(userImages images) {
        this.images = images;
    }

    @Override
    public void realmSet$locale(Locale locale) {
        this.locale = locale;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$pid(String pid) {
        this.pid = pid;
    }

    @Override
    public void realmSet$stats(Stats stats) {
        this.stats = stats;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$unconfirmed_email(String unconfirmed_email) {
        this.unconfirmed_email = unconfirmed_email;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

}
