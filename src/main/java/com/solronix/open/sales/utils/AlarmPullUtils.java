/*
 * Schedules PushIntentService to run about every fifteen minutes, with no page tag and notify on.
 */
package com.solronix.open.sales.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.solronix.open.sales.service.PushIntentService;

/**
 * Pulls the messages periodically through {@link PushIntentService}.
 */
public class AlarmPullUtils {

    public static final long PULL_INTERVAL = AlarmManager.INTERVAL_FIFTEEN_MINUTES;

    /**
     * Sets the repeating pull; setting it again replaces the earlier one.
     */
    public static void startAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and an equal intent give the same PendingIntent each time, and
        // AlarmManager replaces an alarm that uses an equal PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                PushIntentService.createIntent(context, null, true), PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME does not wake the device. The first pull comes one interval from now,
        // and inexact repeating lets the system shift it.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + PULL_INTERVAL,
                PULL_INTERVAL, pendingIntent);
    }
}
