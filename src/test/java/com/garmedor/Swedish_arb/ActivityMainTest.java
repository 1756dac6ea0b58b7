/*
 * Robolectric tests of the start screen, ActivityMain. They cover its category list and first row,
 * the daily reminder alarm it schedules at start unless the reminder is turned off, the bottom
 * navigation's four screens, and the ad banner's visibility by network state. Each test starts
 * from AppHost.setUp and then builds a fresh activity through setup, which drives it up to
 * resumed.
 */
package com.garmedor.Swedish_arb;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garmedor.Swedish_arb.notification.AlarmReceiver;
import com.garmedor.Swedish_arb.notification.getDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.garmedor.Swedish_arb.AppHost.open;
import static com.garmedor.Swedish_arb.AppHost.row;
import static com.garmedor.Swedish_arb.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    private Context app;

    @Before
    public void setUp() {
        // Must run before any activity is built, so that the content provider and the media
        // shadows are in place.
        app = AppHost.setUp();
    }

    @Test
    public void startShowsTheCategoriesAndSchedulesTheReminder() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.Category);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Hälsningar", text(row(list, 0), R.id.Text));
        assertEquals("التحيات", text(row(list, 0), R.id.Body));

        // Expects an alarm at 20:30 repeating every day, whose pending intent targets
        // AlarmReceiver; no time was stored beforehand, so 20:30 is the time used when none is
        // saved.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // A plain launch shows no dialog; NotificationsTest covers the launch from a push message,
        // which does show one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void reminderTurnedOffIsNotScheduledAtStart() {
        // The stored switch is written before the activity exists, so the activity's start-up
        // reads false and sets no alarm.
        new getDate(app).setReminderStatus(false);
        Robolectric.buildActivity(ActivityMain.class).setup();
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void navigationOpensEachScreen() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // items and shown are paired by index: selecting items[i] must put a view with id shown[i]
        // on screen, e.g. nav_settings brings up the language spinner; the category item comes
        // last, so the loop also returns from the other screens to the start one.
        int[] items = {R.id.nav_random, R.id.nav_fav, R.id.nav_settings, R.id.nav_category};
        int[] shown = {R.id.viewPager, R.id.noResult, R.id.language, R.id.Category};
        for (int i = 0; i < items.length; i++) {
            open(activity, items[i]);
            assertNotNull(activity.findViewById(shown[i]));
        }
    }

    @Test
    public void adBannerShowsOnlineAndHidesOffline() {
        ActivityMain online = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(View.VISIBLE, online.findViewById(R.id.adView).getVisibility());

        // A null active network makes the next activity see itself as offline; the first activity
        // was built before this change, so it stays the online case.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityMain offline = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
    }
}
