/*
 * Connects the fragment to its inflated layout. The constructor finds two title views and thirteen
 * entry views in source, keeps each entry in its own field, and gives each one a listener that
 * calls onViewClicked with the clicked view. unbind reverses this: it clears the fragment's
 * fields, detaches every listener and drops every stored view. The constructor must run first, and
 * unbind may run at most once.
 */
package com.jalrarel.ytsk.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.ytsk.R;

/**
 * Binds the title and the thirteen work-platform entries of this version; every entry reports its clicks to
 * onViewClicked.
 */
public class HomeTabWorkPlatformFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public HomeTabWorkPlatformFragment target;

  /**
   * Each entry field exists so unbind can later detach that view's listener. Nothing else in this
   * class reads them.
   */
  public View viewShare;

  public View viewFaceToFaceCardMaking;

  public View viewRemoteCardMaking;

  public View viewJoinTheRecord;

  public View viewMyCard;

  public View viewRecharge;

  public View viewMerchantActivate;

  public View viewDeviceManagement;

  public View viewBusinessOrder;

  public View viewMyActivationCard;

  public View viewRealNameCollection;

  public View viewTransfer;

  public View viewFillInTheCard;

  /**
   * If any of these ids is missing from source, the lookup throws. A layout that lacks an entry
   * therefore fails at bind time, not when the entry is clicked.
   */
  @UiThread
  public HomeTabWorkPlatformFragment_ViewBinding(final HomeTabWorkPlatformFragment target, View source) {
    this.target = target;

    // Reused for every entry. Each lookup result is saved to its field and given its listener
    // before the next lookup overwrites it.
    View view;
    // The AsType lookup also casts, so a view of another class under this id fails here.
    target.mFrameLayoutTitleContainer = Utils.findRequiredViewAsType(source, R.id.frameLayout_common_title_container, "field 'mFrameLayoutTitleContainer'", FrameLayout.class);
    target.mTextViewTitleCenter = Utils.findRequiredViewAsType(source, R.id.textView_common_title_center, "field 'mTextViewTitleCenter'", TextView.class);
    // The description string appears only in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.linearLayout_work_platform_share, "method 'onViewClicked'");
    viewShare = view;
    // The debouncing base class screens out repeated clicks before calling doClick. p0 is the
    // clicked entry itself, passed unchanged to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_work_platform_face_to_face_card_making, "method 'onViewClicked'");
    viewFaceToFaceCardMaking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_work_platform_remote_card_making, "method 'onViewClicked'");
    viewRemoteCardMaking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_work_platform_join_the_record, "method 'onViewClicked'");
    viewJoinTheRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_work_platform_my_card, "method 'onViewClicked'");
    viewMyCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_work_platform_recharge, "method 'onViewClicked'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_work_platform_merchant_activate, "method 'onViewClicked'");
    viewMerchantActivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_work_platform_device_management, "method 'onViewClicked'");
    viewDeviceManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_work_platform_business_order, "method 'onViewClicked'");
    viewBusinessOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_work_platform_my_activation_card, "method 'onViewClicked'");
    viewMyActivationCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_work_platform_real_name_collection, "method 'onViewClicked'");
    viewRealNameCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_work_platform_transfer, "method 'onViewClicked'");
    viewTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other twelve entry ids, this one lacks the work_platform part of the name.
    view = Utils.findRequiredView(source, R.id.linearLayout_fill_in_the_card, "method 'onViewClicked'");
    viewFillInTheCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared at once while the fragment's fields below are
    // still reachable.
    HomeTabWorkPlatformFragment target = this.target;
    // A second call finds the field already null and throws, instead of running the teardown
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These drop the fragment's references to views of the layout being released.
    target.mFrameLayoutTitleContainer = null;
    target.mTextViewTitleCenter = null;

    // Each listener is removed before its field is nulled. In the reverse order, the view could no
    // longer be reached to detach it.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewFaceToFaceCardMaking.setOnClickListener(null);
    viewFaceToFaceCardMaking = null;
    viewRemoteCardMaking.setOnClickListener(null);
    viewRemoteCardMaking = null;
    viewJoinTheRecord.setOnClickListener(null);
    viewJoinTheRecord = null;
    viewMyCard.setOnClickListener(null);
    viewMyCard = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewMerchantActivate.setOnClickListener(null);
    viewMerchantActivate = null;
    viewDeviceManagement.setOnClickListener(null);
    viewDeviceManagement = null;
    viewBusinessOrder.setOnClickListener(null);
    viewBusinessOrder = null;
    viewMyActivationCard.setOnClickListener(null);
    viewMyActivationCard = null;
    viewRealNameCollection.setOnClickListener(null);
    viewRealNameCollection = null;
    viewTransfer.setOnClickListener(null);
    viewTransfer = null;
    viewFillInTheCard.setOnClickListener(null);
    // Every stored view is now null, matching the cleared target.
    viewFillInTheCard = null;
  }
}
