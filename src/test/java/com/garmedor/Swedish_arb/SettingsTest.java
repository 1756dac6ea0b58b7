/*
 * Robolectric tests of the settings screen opened from ActivityMain: the translation language
 * spinner, the daily reminder switch and its time, and the push switch. setUp opens the settings
 * screen before every test. Each test then checks what is stored, such as the saved choice and the
 * reminder status read through getDate, what AlarmManager holds, and how other screens and FCM
 * respond.
 */
package com.garmedor.Swedish_arb;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.garmedor.Swedish_arb.activity.ActivtyItems;
import com.garmedor.Swedish_arb.fragment.FragmentSettings;
import com.garmedor.Swedish_arb.notification.AlarmReceiver;
import com.garmedor.Swedish_arb.notification.FCM;
import com.garmedor.Swedish_arb.notification.getDate;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static com.garmedor.Swedish_arb.AppHost.open;
import static com.garmedor.Swedish_arb.AppHost.row;
import static com.garmedor.Swedish_arb.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;
    private ActivityMain main;

    @Before
    public void setUp() {
        app = AppHost.setUp();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        open(main, R.id.nav_settings);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void chosenLanguageIsWhatTheListsTranslateInto() {
        // Arabic is the saved choice before any selection; picking spinner position 2 stores the
        // string Germane, while the spinner item itself reads German.
        assertEquals("Arabic", FragmentSettings.GetSaveChoice(app));
        Spinner language = main.findViewById(R.id.language);
        assertEquals("Arabic", language.getSelectedItem());

        language.setSelection(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("Germane", FragmentSettings.GetSaveChoice(app));

        // Back on the categories screen, the body texts of the rows and of a category's phrases
        // come in German, e.g. Begrüßungen for the first category and Guten Morgen for its second
        // phrase.
        open(main, R.id.nav_category);
        assertEquals("Begrüßungen", text(row((RecyclerView) main.findViewById(R.id.Category), 0), R.id.Body));
        row((RecyclerView) main.findViewById(R.id.Category), 0).performClick();
        ActivtyItems items = Robolectric.buildActivity(ActivtyItems.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Guten Morgen", text(row((RecyclerView) items.findViewById(R.id.List), 1), R.id.Body));

        open(main, R.id.nav_settings);
        // Reopening settings selects German again from the saved value Germane.
        assertEquals("German", ((Spinner) main.findViewById(R.id.language)).getSelectedItem());
    }

    @Test
    public void reminderOffCancelsItAndOnSetsItAtTheChosenTime() {
        ComponentName receiver = new ComponentName(app, AlarmReceiver.class);
        // The reminder starts on, so one click turns it off: the stored status becomes false, no
        // alarm is left, and AlarmReceiver is disabled in the package manager.
        main.findViewById(R.id.reminder).performClick();
        assertFalse(new getDate(app).getReminderStatus());
        assertNull(alarms().getNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(receiver));

        // Picking 7:05 while the reminder is off updates the label with a two-digit hour and
        // minute, but schedules nothing.
        main.findViewById(R.id.reminderTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Reminder time: 07:05", text(main.getWindow().getDecorView(), R.id.reminderTime));
        assertNull(alarms().getNextScheduledAlarm());

        // Turning the reminder back on schedules it at the time picked while it was off, 07:05,
        // and enables the receiver again.
        main.findViewById(R.id.reminder).performClick();
        assertTrue(new getDate(app).getReminderStatus());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms().getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(receiver));
    }

    @Test
    public void pushNotificationsOffMakesFcmPostNothing() {
        // One click turns push off; FCM then posts nothing, even for a message that has a title.
        main.findViewById(R.id.push).performClick();
        FCM fcm = Robolectric.setupService(FCM.class);
        fcm.onMessageReceived(new RemoteMessage(Collections.singletonMap("title", "News")));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
