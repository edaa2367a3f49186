/*
 * Handles the cancel button of the replace-card recovery dialog. A tap passes through
 * onClickAround, the same time-based filter that FeatureClickListener uses. An accepted tap
 * reaches onClickBody, which dismisses the fragment's dialog and asks the presenter to cancel the
 * order by its system order id.
 */
package com.jalrarel.ytsk.view.fragment;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.solronix.open.sales.entity.http.resp.ReplaceCardOrderRecoverRespEntity;
import com.solronix.open.sales.utils.FilterOnClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ReplaceCardOrderCancelClickListener implements View.OnClickListener {
    /**
     * Gives access to the dialog and presenter; the fragment assigns mReplaceCardDialog before
     * building this listener, so the field is set whenever the button exists.
     */
    public final HomeTabWorkPlatformFragment fragment;
    public final ReplaceCardOrderRecoverRespEntity entity;

    public ReplaceCardOrderCancelClickListener(HomeTabWorkPlatformFragment fragment, ReplaceCardOrderRecoverRespEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    /**
     * 此处是防止View的重复点击
     */
    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
        onClickAround(this, view, point, FilterOnClickEvent.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * 过滤短时间内的重复点击
     */
    public static final void onClickAround(ReplaceCardOrderCancelClickListener listener, View view, JoinPoint joinPoint, FilterOnClickEvent aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = SystemClock.elapsedRealtime();
        // Filters taps that arrive within the minimum interval of the last accepted click; that
        // time is shared through the static accessors of FilterOnClickEvent with the feature
        // tiles.
        if (currentTime - FilterOnClickEvent.getLastClickTime() >= FilterOnClickEvent.getMinClickInterval()) {
            FilterOnClickEvent.setLastClickTime(Long.valueOf(SystemClock.elapsedRealtime()));
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
        }

    }

    /**
     * 原有的方法
     */
    public static final void onClickBody(ReplaceCardOrderCancelClickListener listener, View view, JoinPoint joinPoint) {
        // Dismissal comes first, so the dialog is gone even if the cancel call throws; a Throwable
        // from either line is caught in onClickAround.
        listener.fragment.mReplaceCardDialog.dismiss();
        listener.fragment.mPresenter.cancelReplaceCardOrder(listener.entity.getSysOrderId());
    }


    public static void initStaticPart() {
        Factory factory = new Factory("HomeTabWorkPlatformFragment.java", ReplaceCardOrderCancelClickListener.class);
        clickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.jalrarel.ytsk.view.fragment.ReplaceCardOrderCancelClickListener", "android.view.View", "v", "", "void"), 218);
    }

    static {
        initStaticPart();
    }


    /**
     * No initializer, so the value set by the static block is kept.
     */
    public static JoinPoint.StaticPart clickStaticPart;
}
