/*
 * Binds HomeActivity's bottom bar, its centre button, its floating card and its content frame from
 * ButterKnife. Each of the six radio buttons sends its check changes to the activity's
 * onCheckedChanged, and only the card panel button also sends debounced clicks to onClick. Work
 * platform and account get listeners but no activity field. unbind clears seven activity fields
 * and removes every listener, in that order, and throws if it is called twice.
 */
package com.solronix.open.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solronix.open.sales.R;

/**
 * Binds the bottom tab buttons, the centre button and the content container of HomeActivity. Every tab button
 * reports its check changes to onCheckedChanged; the card panel button also reports clicks to onClick.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the guard in unbind checks.
   */
  public HomeActivity target;

  /**
   * These six view fields keep each button so that unbind can detach its listeners after the
   * activity fields are nulled.
   */
  public View viewCardPanel;

  public View viewWorkPlatform;

  public View viewInterpersonal;

  public View viewAccount;

  public View viewMore;

  public View viewCenter;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the decor view, so every id below must be in the window's view tree or the lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or has the wrong type, and the quoted text
    // names the field in that error.
    target.mRadioGroupButtonContainer = Utils.findRequiredViewAsType(source, R.id.radioGroup_home_activity_bottom_button_container, "field 'mRadioGroupButtonContainer'", RadioGroup.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab_home, "field 'mFab'", CardView.class);
    // The quoted text lists the field and both handler methods because this view feeds all three.
    view = Utils.findRequiredView(source, R.id.radioButton_home_activity_card_panel, "field 'mRadioButtonCardPanel', method 'onCheckedChanged', and method 'onClick'");
    target.mRadioButtonCardPanel = Utils.castView(view, R.id.radioButton_home_activity_card_panel, "field 'mRadioButtonCardPanel'", RadioButton.class);
    viewCardPanel = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Checking the card panel fires onCheckedChanged, and clicking it also fires onClick, so a
    // single tap can reach both handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The centre button reports only check changes; the fab card view above gets no listener here.
    view = Utils.findRequiredView(source, R.id.radioButton_home_center, "field 'mRadioButtonCenter' and method 'onCheckedChanged'");
    target.mRadioButtonCenter = Utils.castView(view, R.id.radioButton_home_center, "field 'mRadioButtonCenter'", RadioButton.class);
    viewCenter = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_home_activity_interpersonal, "field 'mRadioButtonInter' and method 'onCheckedChanged'");
    target.mRadioButtonInter = Utils.castView(view, R.id.radioButton_home_activity_interpersonal, "field 'mRadioButtonInter'", RadioButton.class);
    viewInterpersonal = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_home_activity_more, "field 'mRadioButtonMore' and method 'onCheckedChanged'");
    target.mRadioButtonMore = Utils.castView(view, R.id.radioButton_home_activity_more, "field 'mRadioButtonMore'", RadioButton.class);
    viewMore = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The content frame is looked up between the buttons; the order of lookups does not matter
    // because each one is independent.
    target.mFrameLayoutContentContainer = Utils.findRequiredViewAsType(source, R.id.frameLayout_home_activity_content_container, "field 'mFrameLayoutContentContainer'", FrameLayout.class);
    // No activity field is set for this button, so only viewWorkPlatform keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.radioButton_home_activity_work_platform, "method 'onCheckedChanged'");
    viewWorkPlatform = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Like work platform, account is bound only for its check-change handler.
    view = Utils.findRequiredView(source, R.id.radioButton_home_activity_account, "method 'onCheckedChanged'");
    viewAccount = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws here instead of dereferencing null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The seven nulled fields are exactly the ones the constructor assigned on the activity.
    target.mRadioGroupButtonContainer = null;
    target.mFab = null;
    target.mRadioButtonCardPanel = null;
    target.mRadioButtonCenter = null;
    target.mRadioButtonInter = null;
    target.mRadioButtonMore = null;
    target.mFrameLayoutContentContainer = null;

    ((CompoundButton) viewCardPanel).setOnCheckedChangeListener(null);
    // The card panel is the only view with a click listener as well, so it alone needs this second
    // removal.
    viewCardPanel.setOnClickListener(null);
    viewCardPanel = null;
    ((CompoundButton) viewCenter).setOnCheckedChangeListener(null);
    viewCenter = null;
    ((CompoundButton) viewInterpersonal).setOnCheckedChangeListener(null);
    viewInterpersonal = null;
    ((CompoundButton) viewMore).setOnCheckedChangeListener(null);
    viewMore = null;
    ((CompoundButton) viewWorkPlatform).setOnCheckedChangeListener(null);
    viewWorkPlatform = null;
    ((CompoundButton) viewAccount).setOnCheckedChangeListener(null);
    // After this, every listener the constructor installed has been removed and all references to
    // the views and the activity are dropped.
    viewAccount = null;
  }
}
