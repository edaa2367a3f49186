/*
 * Static helpers only: a debug logger under one tag, a broadcast sender, and readers of device and
 * app facts. Each reader passes its value through StringUtil.toStr, so none of them returns null.
 */
package cn.jalsavel.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.Serializable;

/**
 * Logging, in-app broadcasts and the device/app facts sent when the chat window opens.
 */
public class KSUtil {
    public static final String TAG = "KSSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Sends action with data (a list of records, or null) as the "data" extra.
     */
    public static void broadcast(Context context, String action, Object data) {
        Intent intent = new Intent(action);
        if (data != null) {
            // The cast throws ClassCastException when data is not Serializable. When data is null,
            // the intent carries no "data" extra at all.
            intent.putExtra("data", (Serializable) data);
        }
        context.sendBroadcast(intent);
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID can come back null, and toStr turns that into an empty string.
        return StringUtil.toStr(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getAppName(Context context) {
        return StringUtil.toStr(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppVersion(Context context) {
        try {
            return StringUtil.toStr(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return StringUtil.toStr(Build.VERSION.RELEASE);
    }

    public static String getDeviceBrand() {
        return StringUtil.toStr(Build.BRAND);
    }

    public static String getDeviceModel() {
        return StringUtil.toStr(Build.MODEL);
    }
}
