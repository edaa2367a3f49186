/*
 * Handles the cancel button of the replace-card recover dialog. onClick builds an AspectJ join
 * point and sends it through onClickFiltered, which drops a click that comes too soon after the
 * last accepted one, records the new time and then runs cancelReplaceCardOrder. The listener keeps
 * the fragment and the order it was built with.
 */
package com.solronix.open.sales.view.fragment;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.solronix.open.sales.entity.http.resp.ReplaceCardOrderRecoverRespEntity;
import com.solronix.open.sales.utils.FilterOnClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ReplaceCardOrderCancelClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final HomeTabWorkPlatformFragment fragment;
    public final ReplaceCardOrderRecoverRespEntity entity;

    public ReplaceCardOrderCancelClickListener(HomeTabWorkPlatformFragment fragment, ReplaceCardOrderRecoverRespEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    /**
     * Dismisses the dialog, then passes the order's sysOrderId to the presenter's cancelReplaceCardOrder.
     */
    public static final void cancelReplaceCardOrder(
            ReplaceCardOrderCancelClickListener listener, View view, JoinPoint joinPoint) {
        // The fragment's dialog field must be non-null, which it is when this listener was
        // attached by showRecoverReplaceCardDialog.
        listener.fragment.mReplaceCardDialog.dismiss();
        listener.fragment.mPresenter.cancelReplaceCardOrder(listener.entity.getSysOrderId());
    }

    // Drops clicks that arrive within the filter interval of the previous one
    public static final void onClickFiltered(
            ReplaceCardOrderCancelClickListener listener, View view, JoinPoint joinPoint, FilterOnClickEvent aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // For example, with a 500 ms minimum and a last accepted click at 10000 ms, a click at
        // 10300 ms gives 300 < 500 and is dropped.
        if (SystemClock.elapsedRealtime() - FilterOnClickEvent.getLastClickTime() < FilterOnClickEvent.getMinClickInterval()) {
            Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
            return;
        }
        // The time is stored before the cancel runs, so a click whose cancel throws still blocks
        // quick repeats.
        FilterOnClickEvent.setLastClickTime(SystemClock.elapsedRealtime());
        try {
            cancelReplaceCardOrder(listener, view, proceedingJoinPoint);
        }
        catch (Throwable throwable) {
            // Anything the cancel throws is printed and swallowed, so a failed cancel does not
            // propagate out of onClick.
            throwable.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        onClickFiltered(this, view, joinPoint, FilterOnClickEvent.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    static {
        // clickStaticPart must exist before the first onClick builds its join point.
        initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("HomeTabWorkPlatformFragment.java", ReplaceCardOrderCancelClickListener.class);
        // This builds the static part that every onClick join point reuses.
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.solronix.open.sales.view.fragment.ReplaceCardOrderCancelClickListener", "android.view.View", "v", "", "void"), 246);
    }

}
