/*
 * Key strings shared by the push data bundle read in GCMListenerService and the Intent extras that
 * NotificationHelper puts, so both sides read and write the same names.
 */
package com.dordalia.app.services.GCM;

public class GCMProperties {

    public static String TITLE = "title";

    public static String MESSAGE = "message";

    public static String NOTIFICATION_ID_KEY = "notification_id";

    public static String NOTIFICATION_COUNT = "notification_count";

    public static String USER_ID = "user_id";

    public static String TASK_ID = "task_id";

    public static String PROJECT_ID = "project_id";

    public static String TIMELOG_ID = "timelog_id";

    public static String TIMELOG_STATUS = "timelog_status";

    public static String TIMELOG_STATUS_STARTED = "started";

    /**
     * Only this stopped value is compared against; any other TIMELOG_STATUS value is treated as a
     * running timelog.
     */
    public static String TIMELOG_STATUS_STOPPED = "stopped";

    public static String STARTED_AT = "started_at";

    public static String TIMELOG_ACTUAL_ID = "_id";

    public static String TS_CURRENT_SERVER = "ts_current_server";

    public static String MEMBERSHIP_KEY = "membership_enc_key";

    public static String TASK_TITLE = "task_title";

    public static String PROJECT_TITLE = "project_title";



}
