/*
 * Posts a high-priority reminder for an event; tapping it opens FormEventActivity with the event
 * as JSON. The constructor must run first: it takes the notification service and, on Android 8 and
 * later, registers the channel that every reminder is posted to. showNotifyEvent builds the tap
 * intent, the text and the notification, then posts it under the caller's id.
 */
package com.torberel.lichvansu.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.events.FormEventActivity;
import com.torberel.lichvansu.objects.locals.Event;

/**
 * Posts event reminders. Tapping one opens the event in FormEventActivity.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "core_events";
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8 on; on earlier versions NotificationCompat ignores
        // CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.core_notify_channel), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * Shows the event's name with its time ("Cả ngày", "09:00", ...) and its note. A later call
     * with the same id replaces the notification.
     */
    public void showNotifyEvent(Context context, int notificationId, Event event) {
        Intent intent = new Intent(context, FormEventActivity.class);
        intent.putExtra(ConstantHelper.KEY_EVENT_VALUE, new Gson().toJson(event));
        intent.putExtra(ConstantHelper.KEY_EVENT_OPEN_FORM, 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id is also the request code, so reminders with different ids keep
        // separate intents. With the same id, FLAG_UPDATE_CURRENT puts the newest event's extras
        // into the existing intent.
        PendingIntent pending = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String text = event.getContentTextEvent();
        // The note goes on its own line only when it is not blank; BigTextStyle lets the expanded
        // notification show both lines.
        if (!StringUtility.isBlank(event.getContentEvent())) {
            text += "\n" + event.getContentEvent();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.core_ic_notify)
                .setContentTitle(event.getEventName())
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify(notificationId, builder.build());
    }
}
