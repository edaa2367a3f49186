/*
 * Click listener for the device manager's right title button that starts or stops scanning, with
 * repeated clicks filtered out. It reads the tag that DeviceManagerActivity sets in initViews,
 * onScanStarted and onScanFinished, and calls the activity's presenter. It does not change the
 * button itself. The label and tag change only when the activity's scan callbacks run. Like the
 * other listeners, it routes every click through performFilteredClick and the shared last-click
 * time in FilterOnClickEvent.
 */
package com.solronix.open.sales.view;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.solronix.open.sales.utils.FilterOnClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ScanToggleClickListener implements View.OnClickListener {
  public final DeviceManagerActivity activity;

  public ScanToggleClickListener(DeviceManagerActivity activity) {
    this.activity = activity;
  }

  // Starts or stops scanning depending on the state kept in the button's tag
  public static final void performClick(ScanToggleClickListener listener, View view, JoinPoint joinPoint) {
    
    // A button with no tag yet, as built in initTitle, ignores the click.
    if (view.getTag() instanceof Integer) {
      int tag = (int)view.getTag();
      // For example, after onScanFinished the tag is 0 and a click calls startScan. After
      // onScanStarted the tag is 1 and a click calls stopScan.
      if (tag == DeviceManagerActivity.STATE_START_SCAN) {
        listener.activity.mPresenter.startScan();
      } else {
        listener.activity.mPresenter.stopScan();
      }
    }
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
    performFilteredClick(this, view, joinPoint, FilterOnClickEvent.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  // Ignores clicks that follow the previous one within the filter interval
  public static final void performFilteredClick(ScanToggleClickListener listener, View view, JoinPoint joinPoint, FilterOnClickEvent aspect, ProceedingJoinPoint proceedingJoinPoint) {
    long currentTime = SystemClock.elapsedRealtime();
    // A second tap within the interval, such as one that lands before onScanStarted has flipped
    // the tag, is only logged.
    if (currentTime-FilterOnClickEvent.getLastClickTime()>=FilterOnClickEvent.getMinClickInterval()) {
      // The time is recorded before the presenter is called, so a call that throws still blocks
      // clicks for one interval.
      FilterOnClickEvent.setLastClickTime(SystemClock.elapsedRealtime());
      try {
        performClick(listener, view, proceedingJoinPoint);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }else {
      Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
    }
  }

  static {
    // Runs once at class load so that onClick always finds clickStaticPart set.
    initStaticPart();
  }

  public static JoinPoint.StaticPart clickStaticPart;

  public static void initStaticPart() {
    // Describes onClick(View) of this class as a method execution. Every instance shares the
    // result through the static field.
    final Factory factory = new Factory("DeviceManagerActivity.java", ScanToggleClickListener.class);
    clickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.solronix.open.sales.view.ScanToggleClickListener", "android.view.View", "v", "", "void"),120);
  }
}
