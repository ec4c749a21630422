/*
 * Names the user-data keys under which AccountManagerHelper stores each account's profile, key
 * pair, session id, settings and notification toggles, and under which switchAccount and the
 * getAccount lookups read them back.
 */
package com.dordalia.app.libraries.accounts;

public class AccountProperties {
    public static String USERNAME_KEY = "username";
    public static String EMAIL_KEY = "email";
    public static String NAME_KEY = "name";
    public static String APP_KEY = "app_key";
    public static String API_KEY = "api_key";
    public static String SUBDOMAIN_KEY = "subdomain";
    public static String IMAGE_MEDIUM_KEY = "image_medium";
    public static String IMAGE_LARGE_KEY = "image_large";
    public static String IMAGE_BIG_KEY = "image_big";
    public static String UNIQUE_ID_KEY = "unique_id";
    /**
     * LANGUAGE, and GCM below, are upper case; stored values are found only under these exact
     * spellings.
     */
    public static String LANGUAGE_KEY = "LANGUAGE";
    public static String CALENDAR_KEY = "calendar";
    public static String TIME_ZONE_KEY = "time_zone";
    public static String ID_KEY = "id";
    public static String GCM_KEY = "GCM";
    public static String NOTIFICATION_TOGGLE = "notification_toggle";
    public static String SOUND_TOGGLE = "sound_toggle";
    public static String VIBRATE_TOGGLE = "vibrate_toggle";
    public static String PUBLIC_KEY = "public_key";
    public static String PRIVATE_KEY = "private_key";
    public static String SESSION_ID = "session_id";
}
