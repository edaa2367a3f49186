package com.solronix.open.sales.view.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.solronix.open.sales.entity.http.resp.ReplaceCardOrderRecoverRespEntity;
import com.solronix.open.sales.utils.FilterOnClickEvent;
import com.solronix.open.sales.view.ReplaceCardStepFiveActivity;
import com.solronix.open.sales.view.ReplaceCardStepFourActivity;
import com.solronix.open.sales.view.ReplaceCardStepSixActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Right-button listener of the replace-card recovery dialog.
 */
public class HomeTabWorkPlatformFragment$3 implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final HomeTabWorkPlatformFragment fragment;
    public final ReplaceCardOrderRecoverRespEntity entity;

    public HomeTabWorkPlatformFragment$3(HomeTabWorkPlatformFragment fragment, ReplaceCardOrderRecoverRespEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    // Resumes the replace-card flow at the step matching the order status
    public static final void handleReplaceCardOrderAction(
            HomeTabWorkPlatformFragment$3 homeTabWorkPlatformFragment3, View view, JoinPoint joinPoint) {
        homeTabWorkPlatformFragment3.fragment.mReplaceCardDialog.dismiss();
        // Status 1001 resumes at step four with the whole entity.
        if ("1001".equals(homeTabWorkPlatformFragment3.entity.getOrderStatusCode())) {
            ReplaceCardStepFourActivity.start(homeTabWorkPlatformFragment3.fragment.getActivity(), homeTabWorkPlatformFragment3.entity);
        } else if ("1002".equals(homeTabWorkPlatformFragment3.entity.getOrderStatusCode()) || "1003".equals(homeTabWorkPlatformFragment3.entity.getOrderStatusCode())) {
            Intent intent = "1".equals(homeTabWorkPlatformFragment3.entity.getIsShowAccept()) ? ReplaceCardStepFiveActivity.createIntent(homeTabWorkPlatformFragment3.fragment.getActivity(), homeTabWorkPlatformFragment3.entity.getPhoneNumber(), homeTabWorkPlatformFragment3.entity.getSysOrderId(), homeTabWorkPlatformFragment3.entity.getCreateTime(), homeTabWorkPlatformFragment3.entity.getUserName(), homeTabWorkPlatformFragment3.entity.getPapersCode()) : ReplaceCardStepSixActivity.createIntent(homeTabWorkPlatformFragment3.fragment.getActivity(), homeTabWorkPlatformFragment3.entity.getPhoneNumber(), homeTabWorkPlatformFragment3.entity.getSysOrderId(), homeTabWorkPlatformFragment3.entity.getCreateTime());
            homeTabWorkPlatformFragment3.fragment.startActivity(intent);
        } else if ("1004".equals(homeTabWorkPlatformFragment3.entity.getOrderStatusCode()) || "1005".equals(homeTabWorkPlatformFragment3.entity.getOrderStatusCode())) {
            homeTabWorkPlatformFragment3.fragment.startActivity(ReplaceCardStepSixActivity.createIntent(homeTabWorkPlatformFragment3.fragment.getActivity(), homeTabWorkPlatformFragment3.entity.getPhoneNumber(), homeTabWorkPlatformFragment3.entity.getSysOrderId(), homeTabWorkPlatformFragment3.entity.getCreateTime()));
        }
    }

    // Drops clicks that arrive within the filter interval of the previous one
    public static final void onClickFiltered(
            HomeTabWorkPlatformFragment$3 homeTabWorkPlatformFragment3, View view, JoinPoint joinPoint, FilterOnClickEvent filterOnClickEvent, ProceedingJoinPoint proceedingJoinPoint) {
        // The last click time is static on FilterOnClickEvent and shared with the left button, so
        // a click on either within the interval suppresses this one.
        if (SystemClock.elapsedRealtime() - FilterOnClickEvent.getLastClickTime() < FilterOnClickEvent.getMinClickInterval()) {
            Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
            return;
        }
        // Recorded before the action runs, so a throwing action still blocks clicks within the
        // interval.
        FilterOnClickEvent.setLastClickTime(SystemClock.elapsedRealtime());
        try {
            HomeTabWorkPlatformFragment$3.handleReplaceCardOrderAction(homeTabWorkPlatformFragment3, view, proceedingJoinPoint);
        }
        catch (Throwable throwable) {
            // Failures are only printed, and the dialog may already be dismissed by then.
            throwable.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // Every click goes through the filter before the action runs.
        HomeTabWorkPlatformFragment$3.onClickFiltered(this, view, joinPoint, FilterOnClickEvent.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    static {
        // onClickStaticPart must exist before the first onClick builds its join point.
        HomeTabWorkPlatformFragment$3.initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("HomeTabWorkPlatformFragment.java", HomeTabWorkPlatformFragment$3.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.solronix.open.sales.view.fragment.HomeTabWorkPlatformFragment$3", "android.view.View", "v", "", "void"), 253);
    }

}
