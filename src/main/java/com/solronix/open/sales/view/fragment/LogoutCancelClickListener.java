/*
 * Dismisses the logout dialog when its cancel button is tapped, with a click throttle shared with
 * other FilterOnClickEvent users. onClick builds an AspectJ join point from the static part
 * prepared once in the static initializer and passes it to filterLogoutDialogClick. That method
 * checks FilterOnClickEvent's static last-click time and calls dismissLogoutDialog only when
 * enough time has passed. Because the time is static, a recently accepted confirm click also
 * blocks this one.
 */
package com.solronix.open.sales.view.fragment;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.solronix.open.sales.utils.FilterOnClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LogoutCancelClickListener implements
        View.OnClickListener {
    public final HomeTabMoreFragment fragment;

    static {
        // clickStaticPart is declared without an initializer, so the value set here stays for
        // every later onClick.
        initStaticPart();
    }

    public LogoutCancelClickListener(HomeTabMoreFragment fragment) {
        this.fragment = fragment;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("HomeTabMoreFragment.java", LogoutCancelClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.solronix.open.sales.view.fragment.LogoutCancelClickListener", "android.view.View", "view", "", "void"), 364);
    }

    public static final void dismissLogoutDialog(LogoutCancelClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.mDialogLogout.dismiss();
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    public static final void filterLogoutDialogClick(LogoutCancelClickListener listener, View view, JoinPoint joinPoint, FilterOnClickEvent aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Example: with minimum interval M and last accepted click at T, a click at T+M or later
        // runs, and an earlier one is logged and dropped.
        if (SystemClock.elapsedRealtime() - FilterOnClickEvent.getLastClickTime() >= FilterOnClickEvent.getMinClickInterval()) {
            // The time is recorded before the dismiss runs, so a click that throws still counts as
            // accepted.
            FilterOnClickEvent.setLastClickTime(Long.valueOf(SystemClock.elapsedRealtime()));
            try {
                dismissLogoutDialog(listener, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
        }
    }

    public static JoinPoint.StaticPart clickStaticPart;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        filterLogoutDialogClick(this, view, joinPoint, FilterOnClickEvent.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
