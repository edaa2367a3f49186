/*
 * Reads the unread count from the message database and either cancels the reminder or posts it
 * with that count, so one call brings the notification in line with the current count. Because
 * notify and cancel share one fixed id, each call replaces or removes the same notification
 * instead of adding another. On Android O and later the channel is created before the notification
 * is posted. Tapping opens the message center.
 */
package com.solronix.open.sales.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.solronix.open.sales.R;
import com.solronix.open.sales.db.CommDbSource;
import com.solronix.open.sales.view.MessageCenterActivity;

/**
 * The unread-message reminder: a notification telling how many messages are unread, leading to the
 * message center; gone when none is.
 */
public class ReminderHelper {

    /**
     * One id for both notify and cancel, so a later call with a new count updates the shown
     * notification in place.
     */
    public static final int NOTIFICATION_ID = 0x700;
    private static final String CHANNEL_ID = "messages";

    public static void refreshReminder(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int count = CommDbSource.getInstance(context).getUnreadCount();
        // A zero or negative count removes the reminder; the method returns before any channel or
        // intent is built.
        if (count <= 0) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // On O and later a notification posted to a channel that does not exist is not shown;
        // creating an existing channel again is allowed, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.message_center),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed because the context passed in may not be an activity.
        Intent intent = new Intent(context, MessageCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setOnlyAlertOnce keeps a count update from sounding again while the notification is
        // still shown; FLAG_UPDATE_CURRENT reuses the pending intent with request code 0.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_message_reminder)
                .setContentTitle(context.getString(R.string.message_center))
                .setContentText(context.getString(R.string.unread_message_count, count))
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .build());
    }
}
