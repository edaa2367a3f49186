/*
 * Handles the read or unread option of the MessagesActivity long-press dialog. onClick builds a
 * join point from the static part, and filterDuplicateClick lets the click through only after
 * FilterOnClickEvent's shared minimum interval has passed. toggleMessageRead then asks the
 * activity's presenter to flip the read state of the message in the view's tag, and it dismisses
 * the dialog.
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
 * Long-click dialog option that marks the message read, or unread when it is read.
 */
public class MessageReadToggleClickListener implements View.OnClickListener {
    public final MessagesActivity activity;
    /**
     * Built once in the static initializer and read by every onClick.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;

    public MessageReadToggleClickListener(MessagesActivity activity) {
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
        Factory factory = new Factory("MessagesActivity.java", MessageReadToggleClickListener.class);

        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.solronix.open.sales.view.MessageReadToggleClickListener", "android.view.View", "v", "", "void"), 196);
    }

    /**
     * 标记已读/未读
     */
    public static final void toggleMessageRead(MessageReadToggleClickListener listener, View v, JoinPoint joinPoint) {
        Object tag = v.getTag();
        // A view with no MessageEntity tag only closes the dialog.
        if (tag != null && tag instanceof MessageEntity) {
            MessageEntity entity = (MessageEntity) tag;
            // The new state is the opposite of the tagged entity's state when clicked. For
            // example, a read message sends false and becomes unread.
            listener.activity.mPresenter.setMessageRead(entity.getMsgId(), !entity.isRead());
        }
        // Skipped when the presenter call throws, since filterDuplicateClick catches the exception
        // above this line.
        listener.activity.mDialogLongClick.dismiss();
    }


    /**
     * 过滤重复点击
     */
    public static final void filterDuplicateClick(MessageReadToggleClickListener listener, View v, JoinPoint joinPoint, FilterOnClickEvent aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (SystemClock.elapsedRealtime() - FilterOnClickEvent.getLastClickTime() >= FilterOnClickEvent.getMinClickInterval()) {
            // Recorded before the toggle, so a second tap within the interval cannot flip the
            // state back.
            FilterOnClickEvent.setLastClickTime(Long.valueOf(SystemClock.elapsedRealtime()));
            try {
                toggleMessageRead(listener, v, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
        }
    }
}
