/*
 * Receives two kinds of broadcast: the system's boot-completed action and the reminder alarm that
 * NotificationScheduler schedules with an action-less intent aimed at this class. On boot it only
 * re-arms the daily alarm from the hour and minute stored by getDate, then stops. For any other
 * broadcast it opens the database, reads the first row of the notify query and posts a
 * notification through NotificationScheduler.showNotification. That notification carries the row's
 * id, its title and one of seven content columns, picked by the language name FragmentSettings has
 * saved. If the query returns no rows, a notification with fixed literal strings is posted
 * instead.
 */
package com.garmedor.Swedish_arb.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.garmedor.Swedish_arb.data.DatabaseHelper;
import com.garmedor.Swedish_arb.fragment.FragmentSettings;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Kept as a field but replaced with a new helper on every broadcast, so no state carries over
     * between calls.
     */
    private DatabaseHelper db;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarm broadcasts from NotificationScheduler have no action, so a null action skips this
        // block and goes on to post a notification.
        if (intent.getAction() != null && context != null) {
            // Alarms registered with AlarmManager do not survive a reboot, so the schedule has to
            // be set again here.
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                getDate getDate = new getDate(context);
                NotificationScheduler.setReminder(context, AlarmReceiver.class, getDate.get_hour(), getDate.get_min());
                // Returning here keeps a reboot from also posting a notification.
                return;
            }
        }

        db = new DatabaseHelper(context);
        db.openDataBase();
        Cursor cursor = db.getItemNotify();

        // Column 0 is the id, column 3 the title and columns 4 to 10 hold one text per language;
        // columns 1 and 2 are not read.
        if (cursor.moveToFirst()) {
            String itemID = cursor.getString(0);
            String itemTitle = cursor.getString(3);
            String itemContentFr = cursor.getString(4);
            String itemContentEs = cursor.getString(5);
            String itemContentDe = cursor.getString(6);
            String itemContentIt = cursor.getString(7);
            String itemContentTk = cursor.getString(8);
            String itemContentRs = cursor.getString(9);
            String itemContentAr = cursor.getString(10);

            // The cases must match the saved strings exactly, including "Germane"; any value that
            // matches no case gets the column-10 text, the same as "Arabic".
            switch (FragmentSettings.GetSaveChoice(context)) {
                case "French":
                    NotificationScheduler.showNotification(context, itemTitle, itemContentFr, itemID);
                    break;
                case "Spanish":
                    NotificationScheduler.showNotification(context, itemTitle, itemContentEs, itemID);
                    break;
                case "Germane":
                    NotificationScheduler.showNotification(context, itemTitle, itemContentDe, itemID);
                    break;
                case "Italian":
                    NotificationScheduler.showNotification(context, itemTitle, itemContentIt, itemID);
                    break;
                case "Turkish":
                    NotificationScheduler.showNotification(context, itemTitle, itemContentTk, itemID);
                    break;
                case "Russian":
                    NotificationScheduler.showNotification(context, itemTitle, itemContentRs, itemID);
                    break;
                case "Arabic":
                    NotificationScheduler.showNotification(context, itemTitle, itemContentAr, itemID);
                    break;
                default:
                    NotificationScheduler.showNotification(context, itemTitle, itemContentAr, itemID);
                    break;
            }
        } else {
            // With an empty result the notification shows "Text" as its title and "Body" as its
            // text, and "ID" is passed as its id.
            NotificationScheduler.showNotification(context, "ID", "Text", "Body");
        }
    }
}
