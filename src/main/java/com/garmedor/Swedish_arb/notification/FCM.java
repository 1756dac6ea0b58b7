/*
 * Turns Firebase data messages into system notifications. When a message has a data payload and
 * the default-preferences flag NOTIFICATION_PREF is on (true if never set), it posts a
 * notification and sends the local NEW_NOTI broadcast so in-app listeners can react. The static
 * showNotification routes the tap by link: a non-empty link opens ActivityWebView with title and
 * url, and anything else opens ActivityMain with title, message and url. Notifications go to the
 * "Push" channel under id 0. NotificationScheduler also posts with id 0, so a push and a daily
 * reminder replace each other rather than stacking.
 */
package com.garmedor.Swedish_arb.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garmedor.Swedish_arb.ActivityMain;
import com.garmedor.Swedish_arb.R;
import com.garmedor.Swedish_arb.activity.ActivityWebView;

import java.util.Map;

import static com.garmedor.Swedish_arb.utils.Constant.BUNDLE_KEY_MESSAGE;
import static com.garmedor.Swedish_arb.utils.Constant.BUNDLE_KEY_TITLE;
import static com.garmedor.Swedish_arb.utils.Constant.BUNDLE_KEY_URL;
import static com.garmedor.Swedish_arb.utils.Constant.NEW_NOTI;
import static com.garmedor.Swedish_arb.utils.Constant.NOTIFICATION_PREF;

public class FCM extends FirebaseMessagingService {

    /**
     * The channel created on API 26+ and the builder must use this same id, or the notification
     * will not be shown there.
     */
    private static final String CHANNEL_ID = "Push";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages that carry only a notification payload and no data map are not handled here.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            boolean isNotifyEnable = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(NOTIFICATION_PREF, true);
            if (isNotifyEnable) {
                // Keys missing from the payload give null, so title, message or link may each be
                // null.
                showNotification(getApplication(), data.get(BUNDLE_KEY_TITLE), data.get(BUNDLE_KEY_MESSAGE), data.get(BUNDLE_KEY_URL));
                broadcastNewNotification();
            }
        }
    }

    public static void showNotification(Context context, String strTitle, String strMessage, String strLink) {
        Intent intent;
        // A null link and an empty link both take the ActivityMain branch.
        if (strLink != null && !strLink.isEmpty()) {
            intent = new Intent(context, ActivityWebView.class);
            intent.putExtra("title", strTitle);
            intent.putExtra("url", strLink);
        } else {
            intent = new Intent(context, ActivityMain.class);
            intent.putExtra("title", strTitle);
            intent.putExtra("message", strMessage);
            // In this branch the url extra is always null or empty.
            intent.putExtra("url", strLink);
        }

        NotificationManager manager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Creating one with an existing id does not
        // make a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = context.getResources().getString(R.string.push_notification);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, description, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(strTitle)
                .setContentText(strMessage)
                .setSound(null)
                .setAutoCancel(true);


        // NEW_TASK is required to start an activity from outside an activity context. CLEAR_TASK
        // empties any existing task so the target starts fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the pending intent for the same target
        // activity and overwrites its extras with the latest ones.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        manager.notify(0, mBuilder.build());
    }

    /**
     * The broadcast goes through LocalBroadcastManager, so only receivers inside this app process
     * get it.
     */
    private void broadcastNewNotification() {
        Intent intent = new Intent(NEW_NOTI);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
