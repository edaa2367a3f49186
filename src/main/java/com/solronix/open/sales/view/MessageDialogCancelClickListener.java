/*
 * Handles the cancel option of the MessagesActivity long-press dialog and only dismisses it.
 * onClick builds a join point from the static part and passes it to filterDuplicateClick. That
 * method ignores a click that comes within FilterOnClickEvent's minimum interval of the last
 * accepted click on any filtered button. Otherwise it calls cancel.
 */
package com.solronix.open.sales.view;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.solronix.open.sales.utils.FilterOnClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Long-click dialog option that closes the dialog.
 */
public class MessageDialogCancelClickListener implements View.OnClickListener {
    public final MessagesActivity activity;
    /**
     * Set once by the static initializer before any instance handles a click.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;

    public MessageDialogCancelClickListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        /*
         * 动态代码 切片效果
         */
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        filterDuplicateClick(this, v, joinPoint, FilterOnClickEvent.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("MessagesActivity.java", MessageDialogCancelClickListener.class);

        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.solronix.open.sales.view.MessageDialogCancelClickListener", "android.view.View", "v", "", "void"), 265);
    }

    /**
     * 取消
     */
    public static final void cancel(MessageDialogCancelClickListener listener, View v, JoinPoint joinPoint) {
        // The view's tag is not read, so cancel works the same for every message.
        listener.activity.mDialogLongClick.dismiss();
    }


    /**
     * 过滤重复点击
     */
    public static final void filterDuplicateClick(MessageDialogCancelClickListener listener, View v, JoinPoint joinPoint, FilterOnClickEvent aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Compares against elapsedRealtime, so a change to the wall clock does not affect the
        // interval.
        if (SystemClock.elapsedRealtime() - FilterOnClickEvent.getLastClickTime() >= FilterOnClickEvent.getMinClickInterval()) {
            // Recording the time here also blocks other filtered buttons, such as delete, until
            // the interval passes.
            FilterOnClickEvent.setLastClickTime(Long.valueOf(SystemClock.elapsedRealtime()));
            try {
                cancel(listener, v, proceedingJoinPoint);
            } catch (Throwable e) {
                // A failed dismiss is only printed, and the click still counts toward the
                // interval.
                e.printStackTrace();
            }
        } else {
            Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
        }
    }
}
