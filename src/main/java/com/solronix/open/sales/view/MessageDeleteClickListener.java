/*
 * Handles the delete option of the MessagesActivity long-press dialog. onClick wraps the click in
 * a join point built from the static part and hands it to filterDuplicateClick. That method drops
 * a click that comes sooner than FilterOnClickEvent's minimum interval after the last accepted
 * one, and otherwise runs deleteMessage. deleteMessage asks the activity's presenter to delete the
 * message held in the view's tag, then dismisses the dialog.
 */
package com.solronix.open.sales.view;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.solronix.open.sales.entity.http.MessageEntity;
import com.solronix.open.sales.utils.FilterOnClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Long-click dialog option that deletes the message.
 */
public class MessageDeleteClickListener implements View.OnClickListener {
    public final MessagesActivity activity;
    /**
     * Filled once by the static initializer, so every onClick finds it ready.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;

    public MessageDeleteClickListener(MessagesActivity activity) {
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
        Factory factory = new Factory("MessagesActivity.java", MessageDeleteClickListener.class);

        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.solronix.open.sales.view.MessageDeleteClickListener", "android.view.View", "v", "", "void"), 212);
    }

    /**
     * 删除消息
     */
    public static final void deleteMessage(MessageDeleteClickListener listener, View v, JoinPoint joinPoint) {
        Object tag = v.getTag();
        // Only a MessageEntity tag triggers a delete. A missing or different tag just closes the
        // dialog.
        if (tag != null && tag instanceof MessageEntity) {
            listener.activity.mPresenter.deleteMessage(((MessageEntity) tag).getMsgId());
        }
        // If the presenter call throws, this dismiss is skipped, because the exception goes up to
        // the catch in filterDuplicateClick.
        listener.activity.mDialogLongClick.dismiss();
    }


    /**
     * 过滤重复点击
     */
    public static final void filterDuplicateClick(MessageDeleteClickListener listener, View v, JoinPoint joinPoint, FilterOnClickEvent aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The last-click time is shared through FilterOnClickEvent, so a recent accepted click on
        // another filtered button also blocks this one.
        if (SystemClock.elapsedRealtime() - FilterOnClickEvent.getLastClickTime() >= FilterOnClickEvent.getMinClickInterval()) {
            // The time is stored before deleting, so a delete that throws still starts the
            // interval.
            FilterOnClickEvent.setLastClickTime(Long.valueOf(SystemClock.elapsedRealtime()));
            try {
                deleteMessage(listener, v, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
        }
    }
}
