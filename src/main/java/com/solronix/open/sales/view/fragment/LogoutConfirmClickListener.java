/*
 * Confirms logout from the dialog's done button. It uses the same throttled AspectJ join-point
 * path as the cancel listener and shares the same static last-click time, so a recently accepted
 * cancel click also blocks this one. When a click passes the check, confirmLogout asks the
 * fragment's presenter to log out and then dismisses the dialog.
 */
package com.solronix.open.sales.view.fragment;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.solronix.open.sales.utils.FilterOnClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LogoutConfirmClickListener implements
        View.OnClickListener {
    public final HomeTabMoreFragment fragment;

    static {
        // Assigns clickStaticPart, which has no initializer, before any onClick can read it.
        initStaticPart();
    }

    public LogoutConfirmClickListener(HomeTabMoreFragment fragment) {
        this.fragment = fragment;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("HomeTabMoreFragment.java", LogoutConfirmClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.solronix.open.sales.view.fragment.LogoutConfirmClickListener", "android.view.View", "view", "", "void"), 369);
    }

    public static final void confirmLogout(LogoutConfirmClickListener listener, View view, JoinPoint joinPoint) {
        // Logout runs before the dismiss, so if logout throws, the dialog stays open and the error
        // is only printed.
        listener.fragment.mPresenter.logout();
        listener.fragment.mDialogLogout.dismiss();
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    public static final void filterConfirmLogoutClick(LogoutConfirmClickListener listener, View view, JoinPoint joinPoint, FilterOnClickEvent aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A click counts only if at least the minimum interval has passed since the last accepted
        // click of any FilterOnClickEvent user.
        if (SystemClock.elapsedRealtime() - FilterOnClickEvent.getLastClickTime() >= FilterOnClickEvent.getMinClickInterval()) {
            // The click is stamped before logout runs, so a failing logout still starts a new
            // interval.
            FilterOnClickEvent.setLastClickTime(Long.valueOf(SystemClock.elapsedRealtime()));
            try {
                confirmLogout(listener, view, proceedingJoinPoint);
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
        filterConfirmLogoutClick(this, view, joinPoint, FilterOnClickEvent.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
