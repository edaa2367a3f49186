package com.solronix.open.sales.utils;

import android.os.SystemClock;
import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Filters repeated clicks: a click is let through only when the interval has passed since the last accepted one.
 * One timestamp is shared by every filtered button. The click handlers are already woven; this is the aspect
 * they call.
 */
public class FilterOnClickEvent {

    private static final long INTERVAL = 500L;

    private static final FilterOnClickEvent INSTANCE = new FilterOnClickEvent();

    private static long lastClickTime;

    public static FilterOnClickEvent aspectOf() {
        return INSTANCE;
    }

    public static void init() {
        lastClickTime = 0L;
    }

    public static long getLastClickTime() {
        return lastClickTime;
    }

    public static void setLastClickTime(long time) {
        lastClickTime = time;
    }

    public static long getMinClickInterval() {
        return INTERVAL;
    }

    /**
     * Around advice of a click.
     */
    public Object aroundClick(ProceedingJoinPoint joinPoint) {
        if (SystemClock.elapsedRealtime() - lastClickTime >= INTERVAL) {
            lastClickTime = SystemClock.elapsedRealtime();
            try {
                return joinPoint.proceed();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
        }
        return null;
    }
}
