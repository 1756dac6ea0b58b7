/*
 * Robolectric tests of the app's two notification paths. The daily reminder's alarm posts a random
 * phrase that opens ActivityNotify with its sound. Firebase push messages handled by FCM open
 * either the web view or the start screen. Each test sets up AppHost, fires the alarm, boot
 * broadcast or message directly, idles the main looper so posted work runs, then inspects what
 * NotificationManager holds and what the posted notification's tap intent launches.
 */
package com.garmedor.Swedish_arb;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmedor.Swedish_arb.activity.ActivityNotify;
import com.garmedor.Swedish_arb.activity.ActivityWebView;
import com.garmedor.Swedish_arb.notification.AlarmReceiver;
import com.garmedor.Swedish_arb.notification.FCM;
import com.garmedor.Swedish_arb.notification.NotificationScheduler;
import com.garmedor.Swedish_arb.notification.getDate;
import com.garmedor.Swedish_arb.utils.Constant;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static com.garmedor.Swedish_arb.AppHost.played;
import static com.garmedor.Swedish_arb.AppHost.players;
import static com.garmedor.Swedish_arb.AppHost.playersIn;
import static com.garmedor.Swedish_arb.AppHost.sound;
import static com.garmedor.Swedish_arb.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppHost.setUp();
    }

    private List<Notification> posted() {
        // Every notification the app has posted in this test, as the shadow NotificationManager
        // records them.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Intent tapped(Notification notification) {
        // The intent that the notification's content PendingIntent would start when tapped.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void dailyAlarmPostsARandomPhraseThatOpensActivityNotify() throws Exception {
        // Schedules the alarm for 20:30, then sends its pending intent at once, so AlarmReceiver
        // runs without waiting for that time.
        NotificationScheduler.setReminder(app, AlarmReceiver.class, 20, 30);
        alarms().getNextScheduledAlarm().operation.send();
        shadowOf(getMainLooper()).idle();

        assertEquals(1, posted().size());
        Intent intent = tapped(posted().get(0));
        assertEquals(ActivityNotify.class.getName(), intent.getComponent().getClassName());
        String id = intent.getStringExtra("ID");
        // The ID extra is a string; the bounds of 1 to 12 match the twelve phrases the random
        // pager lists in RandomFavoritesTest.
        assertTrue(Integer.parseInt(id) >= 1 && Integer.parseInt(id) <= 12);

        ActivityController<ActivityNotify> controller = Robolectric.buildActivity(ActivityNotify.class, intent).setup();
        ActivityNotify notify = controller.get();
        assertEquals(intent.getStringExtra("Text"), text(notify.getWindow().getDecorView(), R.id.Text));
        assertEquals(intent.getStringExtra("Body"), text(notify.getWindow().getDecorView(), R.id.Body));
        // The notification's text and the screen's body both come from the same Body extra.
        assertEquals(posted().get(0).extras.getString(Notification.EXTRA_TEXT), intent.getStringExtra("Body"));
        // ActivityNotify asked for the sound named e followed by the same ID, e.g. e5 for an ID of
        // 5.
        assertTrue(played.contains(sound("e" + id)));

        // Back, not the up button, leaves the screen; taking it on to destroy must still leave its
        // one player released, in END.
        notify.onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(1, playersIn(State.END));
    }

    @Test
    public void bootCompletedSetsTheReminderAgainAtTheSavedTime() {
        getDate getDate = new getDate(app);
        // Stores 06:45 as the reminder time; the boot broadcast must read it back and schedule
        // again, without posting anything.
        getDate.set_hour(6);
        getDate.set_min(45);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms().getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        assertTrue(posted().isEmpty());
    }

    @Test
    public void pushWithALinkOpensTheWebViewAndIsBroadcast() {
        final List<Intent> broadcasts = new ArrayList<>();
        // Listens on the local broadcast channel for NEW_NOTI, so the test sees the in-app
        // broadcast FCM sends with a message.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(Constant.NEW_NOTI));
        Map<String, String> data = new HashMap<>();
        data.put("title", "Swedish week");
        data.put("message", "Read more");
        data.put("url", "https://example.org/week");
        // setupService creates the service through its lifecycle, then onMessageReceived is called
        // directly with the data map, as a push would deliver it.
        Robolectric.setupService(FCM.class).onMessageReceived(new RemoteMessage(data));
        shadowOf(getMainLooper()).idle();

        // A url key makes the tap open ActivityWebView, which uses the title for its action bar
        // and loads the url.
        assertEquals(1, broadcasts.size());
        assertEquals("Swedish week", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent intent = tapped(posted().get(0));
        assertEquals(ActivityWebView.class.getName(), intent.getComponent().getClassName());
        ActivityWebView web = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
        assertEquals("Swedish week", web.getSupportActionBar().getTitle());
        assertEquals("https://example.org/week", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void pushWithoutALinkOpensActivityMainWithItsMessage() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "News");
        data.put("message", "New phrases added");
        // With no url key, the tap opens ActivityMain, which shows the message text in a dialog.
        Robolectric.setupService(FCM.class).onMessageReceived(new RemoteMessage(data));

        Intent intent = tapped(posted().get(0));
        assertEquals(ActivityMain.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(ActivityMain.class, intent).setup();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("New phrases added", message.getText().toString());
    }

    @Test
    public void pushWithNoDataPostsNothing() {
        // An empty data map, with no title, message or url, must leave nothing posted.
        Robolectric.setupService(FCM.class).onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap()));
        assertTrue(posted().isEmpty());
    }
}
