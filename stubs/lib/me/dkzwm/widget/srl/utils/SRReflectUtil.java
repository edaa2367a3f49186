/*
 * Stand-in for the SmoothRefreshLayout library's SRReflectUtil (me.dkzwm.widget.srl.utils),
 * written from the app's callers.
 */
package me.dkzwm.widget.srl.utils;

import android.view.ViewTreeObserver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SRReflectUtil {

    /**
     * Removes a scroll-changed listener from an observer that is no longer alive (whose own remove
     * method throws), by reaching its listener list directly.
     */
    public static void safelyRemoveListeners(ViewTreeObserver observer, ViewTreeObserver.OnScrollChangedListener listener) {
        try {
            Field field = ViewTreeObserver.class.getDeclaredField("mOnScrollChangedListeners");
            field.setAccessible(true);
            Object listeners = field.get(observer);
            if (listeners != null) {
                Method remove = listeners.getClass().getDeclaredMethod("remove", Object.class);
                remove.setAccessible(true);
                remove.invoke(listeners, listener);
            }
        } catch (Exception ignored) {
            // The dead observer is never dispatched again, so a listener left on it does no harm.
        }
    }
}
