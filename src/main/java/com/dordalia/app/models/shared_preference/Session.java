/*
 * Wraps a private SharedPreferences file named session, giving typed getters and setters for user,
 * session and key strings, display preferences and a gcm value. Each setter writes through one
 * shared editor and commits at once, so the value is stored when the call returns. Getters return
 * null, or 0 for ints, when a key is absent. clearData wipes every key but keeps the gcm value,
 * and getDirection combines the stored language with the device layout direction.
 */
package com.dordalia.app.models.shared_preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

public class Session {

    private Context context;
    /**
     * The editor is created once and shared by every setter and by clearData; each of them commits
     * right after its put.
     */
    SharedPreferences shared_preferences;
    SharedPreferences.Editor editor;

    private static String shared_preferences_key = "session";
    private static String user_id_key = "user_id";
    private static String session_id_key = "session_id";
    private static String api_key_key = "api_key";
    private static String app_key_key = "app_key";
    private static String email_key = "email";
    private static String username_key = "username";
    private static String name_key = "name";
    private static String language_key = "language";
    private static String calander_key = "calander";
    private static String images_key = "images";
    private static String subdomain_key = "subdomain";
    private static String gcm_key = "gcm";
    /**
     * Unlike the fields above, these three hold key strings without a _key suffix; public_key and
     * private_key are preference keys, not the key values themselves.
     */
    private static String wear_hijab = "wear_hijab";
    private static String public_key = "public_key";
    private static String private_key = "private_key";


    /**
     * Int codes stored by setLanguage, paired with short language tags; getLanguage returns 0 when
     * nothing is stored, which matches neither code.
     */
    public static class Language{

        // 1 = persion ,
        // 2 = english
        public static int PERSION = 1;
        public static int ENGLISH = 2;

        public static String PERSION_S = "fa";
        public static String ENGLISH_S = "en";

    }

    /**
     * Int codes for setCalander with matching string names; like language, an unset calander reads
     * as 0.
     */
    public static class Calendar{

        // 1 = persian ,
        // 2 =  GREGORIAN
        public static int PERSION = 1;
        public static int GREGORIAN = 2;

        public static String PERSION_S = "persian";
        public static String GREGORIAN_S = "gregorian";
    }

    /**
     * Values returned by getDirection.
     */
    public static class Direction{

        // 1 = right to left
        // 2 = left to right
        public static int RTL = 1;
        public static int LTR = 2;
    }

    /**
     * Opens the preferences in MODE_PRIVATE, so only this app can read them, and prepares the
     * shared editor.
     */
    public Session(Context context) {
        this.context = context;
        shared_preferences = context.getSharedPreferences(shared_preferences_key, Context.MODE_PRIVATE);
        editor = shared_preferences.edit();
    }

    /**
     * Reads the gcm value before clear, since clear removes every key; it is written back
     * afterwards so it survives, unless it was null, in which case nothing is restored.
     */
    public void clearData() {
        String gcm = getGCM();
        editor.clear();
        editor.commit();
        if (gcm != null)
            setGCM(gcm);
    }

    public String getUser_id() {
        return shared_preferences.getString(user_id_key, null);
    }

    public void setPublic_key(String value) {
        editor.putString(public_key,value);
        editor.commit();
    }

    public String getPublic_key() {
        return shared_preferences.getString(public_key, null);
    }

    public void setPrivate_key(String value){
        editor.putString(private_key,value);
        editor.commit();
    }

    public String getPrivate_key() {
        return shared_preferences.getString(private_key, null);
    }

    public void setUser_id(String value){
        editor.putString(user_id_key,value);
        editor.commit();
    }

    public String getApp_key() {
        return shared_preferences.getString(app_key_key, null);
    }

    public void setApp_key(String app_key) {
        editor.putString(app_key_key, app_key);
        editor.commit();
    }

    public String getSession_id() {
        return shared_preferences.getString(session_id_key, null);
    }

    public void setSession_id(String session_id) {
        editor.putString(session_id_key, session_id);
        editor.commit();
    }

    public String getApi_key() {
        return shared_preferences.getString(api_key_key, null);
    }

    public void setApi_key(String api_key) {
        editor.putString(api_key_key, api_key);
        editor.commit();
    }

    public String getEmail() {
        return shared_preferences.getString(email_key, null);
    }

    public void setEmail(String email) {
        editor.putString(email_key, email);
        editor.commit();
    }

    public String getUsername() {
        return shared_preferences.getString(username_key, null);
    }

    public void setUsername(String username) {
        editor.putString(username_key, username);
        editor.commit();
    }

    public String getName() {
        return shared_preferences.getString(name_key, null);
    }

    public void setName(String name) {
        editor.putString(name_key, name);
        editor.commit();
    }

    public int getLanguage() {
        return shared_preferences.getInt(language_key, 0);
    }

    public void setLanguage(int language) {
        editor.putInt(language_key, language);
        editor.commit();
    }

    public int getCalander() {
        return shared_preferences.getInt(calander_key, 0);
    }

    public void setCalander(int calander) {
        editor.putInt(calander_key, calander);
        editor.commit();
    }

    /**
     * Returns null, not an empty set, when no images were stored.
     */
    public Set<String> getImages() {
        return shared_preferences.getStringSet(images_key, null);
    }

    public void setImages(Set<String> images) {
        editor.putStringSet(images_key, images);
        editor.commit();
    }

    public String getSubdomain() {
        return shared_preferences.getString(subdomain_key, null);
    }

    public void setSubdomain(String subdomain) {
        editor.putString(subdomain_key, subdomain);
        editor.commit();
    }

    /**
     * On API 17 and later with a right-to-left device layout, the language rule is inverted:
     * language 1 gives LTR and any other gives RTL. Otherwise language 1 gives RTL and anything
     * else, including an unset 0, gives LTR. Example: English (2) on an RTL device returns RTL
     * (1); on an LTR device it returns LTR (2).
     */
    public int getDirection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL && getLanguage() == Language.PERSION) {
                return Direction.LTR;
            } else if (context.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL && getLanguage() != Language.PERSION) {
                return Direction.RTL;
            }
        }
        if (getLanguage() == Language.PERSION) {
            return Direction.RTL;
        } else {
            return Direction.LTR;
        }
    }

    public void setGCM(String value) {
        editor.putString(gcm_key, value);
        editor.commit();
    }

    public String getGCM() {
        return shared_preferences.getString(gcm_key, null);
    }

    /**
     * Stores the flag as the string true or false; a null argument throws NullPointerException at
     * toString.
     */
    public void wearHijab(Boolean value) {
        editor.putString(wear_hijab,value.toString());
        editor.commit();
    }

    /**
     * True until wearHijab(Boolean) has stored a value, and true again after clearData.
     */
    public Boolean firstTime(){
        if(shared_preferences.getString(wear_hijab,null) == null){
            return true;
        }else{
            return false;
        }
    }

    public Boolean wearHijab(){
        // Only the stored string true counts; an absent key or false gives false.
        if(shared_preferences.getString(wear_hijab,null) != null &&  shared_preferences.getString(wear_hijab,null ).equals("true")){
            return true;
        }else{
            return false;
        }
    }
}
