package com.jalrarel.ytsk.view.fragment;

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
 * Right button of the recover dialog. It resumes the order at the replace-card step chosen by its
 * status code.
 */
public class ReplaceCardOrderResumeClickListener implements View.OnClickListener {
    public final HomeTabWorkPlatformFragment fragment;
    public final ReplaceCardOrderRecoverRespEntity entity;

    public ReplaceCardOrderResumeClickListener(HomeTabWorkPlatformFragment fragment, ReplaceCardOrderRecoverRespEntity entity) {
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
    public static final void onClickAround(ReplaceCardOrderResumeClickListener listener, View view, JoinPoint joinPoint, FilterOnClickEvent aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = SystemClock.elapsedRealtime();
        // The last-click time is static in FilterOnClickEvent and shared by all listeners that go
        // through it. A recent click on another filtered view therefore drops this one.
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the interval.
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
     * 原有的方法，按订单状态码进入对应的补换卡步骤
     */
    public static final void onClickBody(ReplaceCardOrderResumeClickListener listener, View view, JoinPoint joinPoint) {
        // The dialog closes first for every status, including codes that no branch handles, which
        // then open nothing.
        listener.fragment.mReplaceCardDialog.dismiss();
        // Constants are compared first, so a null status matches no branch. 1001 goes to step
        // four. 1002 and 1003 go to step five when isShowAccept is "1", otherwise to step six.
        // 1004 and 1005 go to step six.
        if ("1001".equals(listener.entity.getOrderStatusCode())) {
            ReplaceCardStepFourActivity.start(listener.fragment.getActivity(), listener.entity);
        } else if ("1002".equals(listener.entity.getOrderStatusCode()) ||
                "1003".equals(listener.entity.getOrderStatusCode())) {
            if ("1".equals(listener.entity.getIsShowAccept())) {
                listener.fragment.startActivity(ReplaceCardStepFiveActivity.createIntent(
                        listener.fragment.getActivity(),
                        listener.entity.getPhoneNumber(),
                        listener.entity.getSysOrderId(),
                        listener.entity.getCreateTime(),
                        listener.entity.getUserName(),
                        listener.entity.getPapersCode()));
            } else {
                listener.fragment.startActivity(ReplaceCardStepSixActivity.createIntent(
                        listener.fragment.getActivity(),
                        listener.entity.getPhoneNumber(),
                        listener.entity.getSysOrderId(),
                        listener.entity.getCreateTime()));
            }

        } else if ("1004".equals(listener.entity.getOrderStatusCode()) ||
                "1005".equals(listener.entity.getOrderStatusCode())
                ) {
            listener.fragment.startActivity(ReplaceCardStepSixActivity.createIntent(
                    listener.fragment.getActivity(),
                    listener.entity.getPhoneNumber(),
                    listener.entity.getSysOrderId(),
                    listener.entity.getCreateTime()));
        }
    }


    public static void initStaticPart() {
        Factory factory = new Factory("HomeTabWorkPlatformFragment.java", ReplaceCardOrderResumeClickListener.class);
        clickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.jalrarel.ytsk.view.fragment.ReplaceCardOrderResumeClickListener", "android.view.View", "v", "", "void"), 225);
    }

    static {
        // Built once when the class loads and reused by onClick for every click.
        initStaticPart();
    }


    public static JoinPoint.StaticPart clickStaticPart;
}
