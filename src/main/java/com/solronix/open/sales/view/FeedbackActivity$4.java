package com.solronix.open.sales.view;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.solronix.open.sales.R;
import com.solronix.open.sales.utils.FilterOnClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener for the right button of the call-service dialog, which opens the dialer with the
 * customer service number through the shared click filter and closes the dialog.
 */
public class FeedbackActivity$4 implements View.OnClickListener {
  public final FeedbackActivity activity;

  public FeedbackActivity$4(FeedbackActivity activity) {
    this.activity = activity;
  }

  public static final void callServicePhone(FeedbackActivity$4 this$0, View view, JoinPoint joinPoint) {
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this$0.activity.getString(R.string.customer_service_phone)));
    this$0.activity.startActivity(intent);
    this$0.activity.mDialog.dismiss();
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
    performFilteredClick(this, view, joinPoint, FilterOnClickEvent.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  // Ignores clicks that follow the previous one within the filter interval
  public static final void performFilteredClick(FeedbackActivity$4 this$0, View view, JoinPoint joinPoint, FilterOnClickEvent aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
    long currentTime = SystemClock.elapsedRealtime();
    // The timer is shared with every other filtered listener, so a recent click elsewhere also
    // drops this one.
    if (currentTime-FilterOnClickEvent.getLastClickTime()>=FilterOnClickEvent.getMinClickInterval()) {
      FilterOnClickEvent.setLastClickTime(SystemClock.elapsedRealtime());
      try {
        callServicePhone(this$0, view, proceedingJoinPoint);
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
    final Factory factory = new Factory("FeedbackActivity.java", FeedbackActivity$4.class);
    clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.solronix.open.sales.view.FeedbackActivity$4", "android.view.View", "v", "", "void"),85);
  }
}
