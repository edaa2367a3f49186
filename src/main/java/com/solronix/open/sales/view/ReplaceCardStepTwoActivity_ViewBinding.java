/*
 * Looks up the second replace-card step's views in a source hierarchy, stores them in the
 * activity's fields and routes clicks on the step button to the activity's onClick. The
 * constructor must run before the activity touches those fields. unbind must run exactly once to
 * clear the fields and detach the listener.
 */
package com.solronix.open.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solronix.open.sales.R;

/**
 * ReplaceCardStepTwoActivity's ButterKnife view binding.
 */
public class ReplaceCardStepTwoActivity_ViewBinding implements Unbinder {
  public ReplaceCardStepTwoActivity target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to the activity.
   */
  public View buttonView;

  @UiThread
  public ReplaceCardStepTwoActivity_ViewBinding(ReplaceCardStepTwoActivity target) {
    // Searches the whole window, so the activity's content view must already be set. Any id
    // missing from it throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceCardStepTwoActivity_ViewBinding(final ReplaceCardStepTwoActivity target, View source) {
    this.target = target;

    View view;
    target.mTextViewPhone = Utils.findRequiredViewAsType(source, R.id.textView_replace_card_step_two_phone, "field 'mTextViewPhone'", TextView.class);
    target.mTextViewPhoneWrong = Utils.findRequiredViewAsType(source, R.id.textView_replace_card_step_two_phone_wrong, "field 'mTextViewPhoneWrong'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_replace_card_step_two, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_replace_card_step_two, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.button_replace_card_step_two, "field 'mButton'", Button.class);
    buttonView = view;
    // Clicks pass through ButterKnife's debouncer, which drops a second click that arrives before
    // the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextViewNotice = Utils.findRequiredViewAsType(source, R.id.textView_replace_card_step_two_notice, "field 'mTextViewNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaceCardStepTwoActivity target = this.target;
    // A second unbind call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewPhone = null;
    target.mTextViewPhoneWrong = null;
    target.mRecyclerView = null;
    target.mButton = null;
    target.mTextViewNotice = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
