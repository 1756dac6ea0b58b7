/*
 * App-wide keys and counters: intent and payload keys, preference file and key names, and the
 * local broadcast action.
 */
package com.garmedor.Swedish_arb.utils;

public class Constant {
    /**
     * These two are mutable statics, not final, so their values can change at run time.
     */
    public static int adCount = 0;
    public static int adShow = 5;
    /**
     * FCM reads its data payload with these keys, and its intent extras use the same literal
     * strings.
     */
    public static final String BUNDLE_KEY_TITLE = "title";
    public static final String BUNDLE_KEY_MESSAGE = "message";
    public static final String BUNDLE_KEY_URL = "url";
    /**
     * Read from the default shared preferences, not from the REMINDER_PREF file.
     */
    public static final String NOTIFICATION_PREF = "NotificationPref";

    public static final String REMINDER_PREF = "RemindMePref";
    public static final String REMINDER_STATUS = "reminderStatus";
    /**
     * HOUR and MIN are preference key names; getDate supplies the real defaults in its getInt
     * calls.
     */
    public static final String HOUR = "20";
    public static final String MIN = "30";

    public static final String NEW_NOTI = "new_notification";

}
