/*
 * Click listener for the device manager's back button that closes the activity, with repeated
 * clicks filtered out. onClick builds a join point from clickStaticPart and passes it to
 * performFilteredClick. performFilteredClick compares the elapsed time since the last click
 * recorded in FilterOnClickEvent with its minimum interval, and only a click that passes records
 * the new time and calls finishActivity. That last-click time is static and shared, so a recent
 * click on another listener that uses it blocks this one too.
 */
package com.solronix.open.sales.view;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.solronix.open.sales.utils.FilterOnClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DeviceManagerCloseClickListener implements View.OnClickListener {
  public final DeviceManagerActivity activity;

  public DeviceManagerCloseClickListener(DeviceManagerActivity activity) {
    this.activity = activity;
  }

  /**
   * Only finishes the activity. The view and the join point are not used.
   */
  public static final void finishActivity(DeviceManagerCloseClickListener listener, View view, JoinPoint joinPoint) {
    listener.activity.finish();
  }

  @Override
  public void onClick(View view) {
    // clickStaticPart is already set here because the static initializer runs when the class
    // loads.
    JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
    performFilteredClick(this, view, joinPoint, FilterOnClickEvent.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  // Ignores clicks that follow the previous one within the filter interval
  public static final void performFilteredClick(DeviceManagerCloseClickListener listener, View view, JoinPoint joinPoint, FilterOnClickEvent aspect, ProceedingJoinPoint proceedingJoinPoint) {
    long currentTime = SystemClock.elapsedRealtime();
    // If the interval were 500 ms and the last click was at 1000 ms, a click at 1400 ms is dropped
    // and one at 1500 ms passes.
    if (currentTime-FilterOnClickEvent.getLastClickTime()>=FilterOnClickEvent.getMinClickInterval()) {
      // The clock is read again rather than reusing currentTime, so the stored time can be
      // slightly later than the one compared.
      FilterOnClickEvent.setLastClickTime(SystemClock.elapsedRealtime());
      try {
        // An exception thrown while finishing is printed and not rethrown, so the click handler
        // returns normally.
        finishActivity(listener, view, proceedingJoinPoint);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }else {
      Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
    }
  }

  static {
    // Runs once at class load, before any onClick can use clickStaticPart.
    initStaticPart();
  }

  public static JoinPoint.StaticPart clickStaticPart;

  public static void initStaticPart() {
    // Describes onClick(View) of this class as a method execution. The result is stored in the
    // static field shared by every instance.
    final Factory factory = new Factory("DeviceManagerActivity.java", DeviceManagerCloseClickListener.class);
    clickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.solronix.open.sales.view.DeviceManagerCloseClickListener", "android.view.View", "v", "", "void"),113);
  }
}
