/*
 * Schedules, cancels and displays the daily reminder. setReminder finds the next time the given
 * hour and minute occur, cancels any earlier alarm, enables the receiver component and registers
 * an inexact daily repeating RTC_WAKEUP broadcast to that class. cancelReminder disables the same
 * component and cancels the alarm, rebuilding the identical intent and request code so it matches
 * what setReminder registered. showNotification posts a notification on the "default" channel
 * under id 0. Tapping it opens ActivityNotify with the id, title and body as the "ID", "Text" and
 * "Body" extras.
 */
package com.garmedor.Swedish_arb.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.garmedor.Swedish_arb.R;
import com.garmedor.Swedish_arb.activity.ActivityNotify;

import java.util.Calendar;

public class NotificationScheduler {
    /**
     * Set and cancel must use the same request code, or cancelReminder would not match the pending
     * intent that setReminder created.
     */
    public static final int DAILY_REMINDER_REQUEST_CODE = 100;
    private static final String NOTIFICATION_CHANNEL_ID = "default";

    public static void setReminder(Context context, Class<?> cls, int hour, int min) {
        Calendar calendar = Calendar.getInstance();

        // Only the hour, minute and second are changed, so the date stays today and milliseconds
        // keep the current value.
        Calendar setcalendar = Calendar.getInstance();
        setcalendar.set(Calendar.HOUR_OF_DAY, hour);
        setcalendar.set(Calendar.MINUTE, min);
        setcalendar.set(Calendar.SECOND, 0);

        // Cancelling disables the receiver, so it must run before the enable call below, or the
        // receiver would be left disabled.
        cancelReminder(context, cls);

        // Example: at 21:00 with hour 20 and minute 30, today's 20:30 has already passed, so the
        // first alarm moves to tomorrow at 20:30.
        if (setcalendar.before(calendar))
            setcalendar.add(Calendar.DATE, 1);

        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        // Enabling the receiver component also lets it get the boot-completed broadcast that
        // re-arms the alarm after a restart.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent intent = new Intent(context, cls);
        // The intent has no action; AlarmReceiver relies on that to tell an alarm apart from a
        // boot.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Inexact repeating lets the system shift delivery to batch alarms, and RTC_WAKEUP wakes
        // the device when it fires.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, setcalendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static void cancelReminder(Context context, Class<?> cls) {
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        // A disabled receiver gets no broadcasts at all, so the alarm is not restored after a
        // reboot while the reminder is off.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        Intent intent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Cancelling the pending intent too drops the system's record of it, beyond removing the
        // alarm.
        pendingIntent.cancel();
    }

    public static void showNotification(Context context, String title, String body, String id) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel is needed on API 26+; creating it again with the same id does not make a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String strChannelName = context.getResources().getString(R.string.active_noti);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, strChannelName, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);

        }


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setContentText(body)
                .setSound(null)
                .setAutoCancel(true);

        Intent resultIntent = new Intent(context, ActivityNotify.class);
        resultIntent.putExtra("ID", id);
        resultIntent.putExtra("Text", title);
        resultIntent.putExtra("Body", body);
        // ActivityNotify is a different target from FCM's activities, so its request-code-0
        // pending intent is kept apart from theirs. FLAG_UPDATE_CURRENT swaps in the newest
        // extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // Id 0 is also used by FCM.showNotification, so the newer of the two notifications
        // replaces the other.
        mNotificationManager.notify(0, mBuilder.build());
    }

    /**
     * Both branches return the same drawable, so the API level does not change the icon.
     */
    private static int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            return R.drawable.ic_launcher;

        } else {

            return R.drawable.ic_launcher;

        }
    }
}
