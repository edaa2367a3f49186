/*
 * Closes the activity's call-service dialog. onClick wraps the click in a join point built from
 * the static part made at class load, then hands it to performFilteredClick, which calls
 * closeDialog only when the shared click filter lets it through.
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
 * Listener for the left button of the call-service dialog, which closes the dialog through the
 * shared click filter.
 */
public class CallServiceDismissClickListener implements View.OnClickListener {
  public final FeedbackActivity activity;

  public CallServiceDismissClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  public static final void closeDialog(CallServiceDismissClickListener listener, View view, JoinPoint joinPoint) {
    listener.activity.mDialog.dismiss();
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
    performFilteredClick(this, view, joinPoint, FilterOnClickEvent.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  // Ignores clicks that follow the previous one within the filter interval
  public static final void performFilteredClick(CallServiceDismissClickListener listener, View view, JoinPoint joinPoint, FilterOnClickEvent aspect, ProceedingJoinPoint proceedingJoinPoint) {
    long currentTime = SystemClock.elapsedRealtime();
    // The timestamp is the one FilterOnClickEvent keeps for every filtered button. A tap on
    // another filtered button within 500 ms therefore also blocks this one.
    if (currentTime-FilterOnClickEvent.getLastClickTime()>=FilterOnClickEvent.getMinClickInterval()) {
      // Only accepted clicks move the timestamp, so tapping faster does not keep the button
      // blocked.
      FilterOnClickEvent.setLastClickTime(SystemClock.elapsedRealtime());
      try {
        closeDialog(listener, view, proceedingJoinPoint);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }else {
      Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
    }
  }

  static {
    // Static initializers and field initializers run in textual order. Giving the field below an
    // initializer would reset the value this call sets, and onClick would then build join points
    // without a static part.
    initStaticPart();
  }

  public static JoinPoint.StaticPart clickStaticPart;

  public static void initStaticPart() {
    final Factory factory = new Factory("FeedbackActivity.java", CallServiceDismissClickListener.class);
    clickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.solronix.open.sales.view.CallServiceDismissClickListener", "android.view.View", "v", "", "void"),84);
  }
}
