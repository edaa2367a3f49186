/*
 * Binds DeviceManagerActivity's views from ButterKnife. The constructor finds the recycler view,
 * progress bar and Bluetooth switch, stores them in the activity's fields and forwards switch
 * check changes to the activity's onCheckedChanged. unbind undoes all of this and may run only
 * once.
 */
package com.solronix.open.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.solronix.open.sales.R;

/**
 * DeviceManagerActivity's ButterKnife view binding.
 */
public class DeviceManagerActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  public DeviceManagerActivity target;

  /**
   * Holds the switch so unbind can remove its listener after the activity field is cleared.
   */
  public View switchView;

  @UiThread
  public DeviceManagerActivity_ViewBinding(DeviceManagerActivity target) {
    // Searches the whole window, so the views must exist once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceManagerActivity_ViewBinding(final DeviceManagerActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing, and the quoted text names the
    // field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_device_manager_activity, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_device_manager_scan_progress, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.switchButton_device_manager_activity_bluetooth_switch, "field 'mSwitchButtonBluetooth' and method 'onCheckedChanged'");
    target.mSwitchButtonBluetooth = Utils.castView(view, R.id.switchButton_device_manager_activity_bluetooth_switch, "field 'mSwitchButtonBluetooth'", SwitchButton.class);
    switchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManagerActivity target = this.target;
    // A second call fails here and does not run the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mSwitchButtonBluetooth = null;

    ((CompoundButton) switchView).setOnCheckedChangeListener(null);
    switchView = null;
  }
}
