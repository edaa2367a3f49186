package com.solronix.open.sales.view;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.solronix.open.sales.R;
import com.solronix.open.sales.utils.FilterOnClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener for the right title button, which opens the feedback records page through the shared
 * click filter.
 */
public class FeedbackActivity$1 implements View.OnClickListener {
  public final FeedbackActivity activity;

  public FeedbackActivity$1(FeedbackActivity activity) {
    this.activity = activity;
  }

  public static final void openFeedbackRecords(FeedbackActivity$1 this$0, View view, JoinPoint joinPoint) {
    // This passes the activity's TAG, the same value the feedback input page receives from this
    // instance.
    this$0.activity.startActivity(CommonWebActivity.createIntent(this$0.activity.mAppContext, this$0.activity.TAG, this$0.activity.getString(R.string.my_feedback), "https://h5.example:443/kmweb/2020010900/pages/views/ext/myopinion.html", true));
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
    performFilteredClick(this, view, joinPoint, FilterOnClickEvent.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  // Ignores clicks that follow the previous one within the filter interval
  public static final void performFilteredClick(FeedbackActivity$1 this$0, View view, JoinPoint joinPoint, FilterOnClickEvent aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
    long currentTime = SystemClock.elapsedRealtime();
    // The timer is shared with every other filtered listener, so a recent click elsewhere also
    // drops this one.
    if (currentTime-FilterOnClickEvent.getLastClickTime()>=FilterOnClickEvent.getMinClickInterval()) {
      FilterOnClickEvent.setLastClickTime(SystemClock.elapsedRealtime());
      try {
        openFeedbackRecords(this$0, view, proceedingJoinPoint);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }else {
      Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
    }
  }

  static {
    // The join-point part is built at class load so onClick can create join points.
    ajc$preClinit();
  }

  public static JoinPoint.StaticPart clickJoinPoint;

  public static void ajc$preClinit() {
    final Factory factory = new Factory("FeedbackActivity.java", FeedbackActivity$1.class);
    clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.solronix.open.sales.view.FeedbackActivity$1", "android.view.View", "v", "", "void"),66);
  }
}
