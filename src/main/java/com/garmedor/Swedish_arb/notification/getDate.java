/*
 * Wraps the private preferences file named REMINDER_PREF, which holds the reminder's on/off flag
 * (default true), hour (default 20) and minute (default 30). One editor is made in the constructor
 * and reused by every setter. Each setter commits at once, so a following read on the same
 * preferences sees the new value.
 */
package com.garmedor.Swedish_arb.notification;

import android.content.Context;
import android.content.SharedPreferences;

import static com.garmedor.Swedish_arb.utils.Constant.HOUR;
import static com.garmedor.Swedish_arb.utils.Constant.MIN;
import static com.garmedor.Swedish_arb.utils.Constant.REMINDER_PREF;
import static com.garmedor.Swedish_arb.utils.Constant.REMINDER_STATUS;

public class getDate {
    // Shared Preference
    private SharedPreferences SharedReminder;
    /**
     * A single editor shared by all setters; each commit writes whatever it has pending.
     */
    private SharedPreferences.Editor ReminderEditor;

    public getDate(Context context) {
        this.SharedReminder = context.getSharedPreferences(REMINDER_PREF, Context.MODE_PRIVATE);
        this.ReminderEditor = SharedReminder.edit();
    }

    public boolean getReminderStatus() {
        return SharedReminder.getBoolean(REMINDER_STATUS, true);
    }

    public void setReminderStatus(boolean status) {
        ReminderEditor.putBoolean(REMINDER_STATUS, status);
        // commit writes synchronously and returns a success flag, which is not checked here.
        ReminderEditor.commit();
    }

    public int get_hour() {
        // 20 is returned only when no hour has been stored; HOUR is the key name, not this
        // default.
        return SharedReminder.getInt(HOUR, 20);
    }

    public void set_hour(int hour) {
        ReminderEditor.putInt(HOUR, hour);
        ReminderEditor.commit();
    }

    public int get_min() {
        // 30 is returned only when no minute has been stored.
        return SharedReminder.getInt(MIN, 30);
    }

    public void set_min(int min) {
        ReminderEditor.putInt(MIN, min);
        ReminderEditor.commit();
    }


}
