package com.solronix.open.sales.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when the update check last ran and what kind of upgrade is pending.
 */
public class UpdateHelper {

    private static final long SILENT_CHECK_INTERVAL = 60 * 60 * 1000L;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("update", Context.MODE_PRIVATE);
    }

    /**
     * Stores the time of the last check.
     */
    public static void setLastCheckTime(Context context, long time) {
        prefs(context).edit().putLong("last_check", time).apply();
    }

    /**
     * Stores the kind of the pending upgrade: true optional, false mandatory.
     */
    public static void setUpgradeOptional(Context context, boolean optional) {
        prefs(context).edit().putBoolean("optional", optional).apply();
    }

    /**
     * @return whether a silent check should run now: a mandatory upgrade is pending or the interval has passed
     */
    public static boolean isSilentCheckDue(Context context) {
        SharedPreferences prefs = prefs(context);
        return !prefs.getBoolean("optional", true)
                || System.currentTimeMillis() - prefs.getLong("last_check", 0L) >= SILENT_CHECK_INTERVAL;
    }
}
