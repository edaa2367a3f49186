/*
 * Opens the dialer with the customer service number and then closes the dialog, but only through
 * performFilteredClick, which checks the timestamp shared by every filtered button before it calls
 * callServicePhone.
 */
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
public class CallServiceDialClickListener implements View.OnClickListener {
  public final FeedbackActivity activity;

  public CallServiceDialClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  public static final void callServicePhone(CallServiceDialClickListener listener, View view, JoinPoint joinPoint) {
    // ACTION_DIAL only fills in the number in the dialer, and the user still places the call.
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + listener.activity.getString(R.string.customer_service_phone)));
    listener.activity.startActivity(intent);
    // This runs after startActivity, so if starting the dialer throws, the dismiss is skipped and
    // the dialog stays open.
    listener.activity.mDialog.dismiss();
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
    performFilteredClick(this, view, joinPoint, FilterOnClickEvent.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  // Ignores clicks that follow the previous one within the filter interval
  public static final void performFilteredClick(CallServiceDialClickListener listener, View view, JoinPoint joinPoint, FilterOnClickEvent aspect, ProceedingJoinPoint proceedingJoinPoint) {
    long currentTime = SystemClock.elapsedRealtime();
    // With the 500 ms interval, suppose the last accepted click was at 10,000 ms. A click at
    // 10,300 is dropped and a click at 10,500 passes. Dropped clicks leave the timestamp
    // unchanged.
    if (currentTime-FilterOnClickEvent.getLastClickTime()>=FilterOnClickEvent.getMinClickInterval()) {
      FilterOnClickEvent.setLastClickTime(SystemClock.elapsedRealtime());
      try {
        callServicePhone(listener, view, proceedingJoinPoint);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }else {
      Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
    }
  }

  static {
    initStaticPart();
  }

  public static JoinPoint.StaticPart clickStaticPart;

  public static void initStaticPart() {
    final Factory factory = new Factory("FeedbackActivity.java", CallServiceDialClickListener.class);
    // This describes onClick as a public void method of this class that takes one View named v and
    // declares no exceptions.
    clickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.solronix.open.sales.view.CallServiceDialClickListener", "android.view.View", "v", "", "void"),85);
  }
}
