/*
 * Looks up the interpersonal tab's title views and twelve count views under a root the caller
 * supplies, and stores them on the fragment. The counts are grouped as item one, item two and a
 * third group of two. The see-detail text is the only clickable view, and its taps call a
 * no-argument onViewClicked. unbind nulls all fifteen fragment fields and detaches the one
 * listener.
 */
package com.solronix.open.sales.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solronix.open.sales.R;

/**
 * Binds the title and the contact counts of the interpersonal tab; "see detail" reports its clicks to
 * onViewClicked.
 */
public class HomeTabInterpersonalFragment_ViewBinding implements Unbinder {
  public HomeTabInterpersonalFragment target;

  /**
   * The see-detail view as a plain reference, kept only so unbind can remove its listener.
   */
  public View viewSeeDetail;

  @UiThread
  public HomeTabInterpersonalFragment_ViewBinding(final HomeTabInterpersonalFragment target, View source) {
    this.target = target;

    View view;
    // The title views are bound like the counts. Any id missing from the source view throws an
    // exception that names the field.
    target.mFrameLayoutTitleContainer = Utils.findRequiredViewAsType(source, R.id.frameLayout_common_title_container, "field 'mFrameLayoutTitleContainer'", FrameLayout.class);
    target.mTextViewTitleCenter = Utils.findRequiredViewAsType(source, R.id.textView_common_title_center, "field 'mTextViewTitleCenter'", TextView.class);
    // These are item one's five counts, each a TextView. A widget of another class under these ids
    // fails the typed lookup.
    target.mTextViewItemOneGuestCount = Utils.findRequiredViewAsType(source, R.id.textView_interpersonal_item_one_guest_count, "field 'mTextViewItemOneGuestCount'", TextView.class);
    target.mTextViewItemOneBusinessAccountCount = Utils.findRequiredViewAsType(source, R.id.textView_interpersonal_item_one_business_account_count, "field 'mTextViewItemOneBusinessAccountCount'", TextView.class);
    target.mTextViewItemOnePopularizeCount = Utils.findRequiredViewAsType(source, R.id.textView_interpersonal_item_one_popularize_count, "field 'mTextViewItemOnePopularizeCount'", TextView.class);
    target.mTextViewItemOneCooperationCount = Utils.findRequiredViewAsType(source, R.id.textView_interpersonal_item_one_cooperation_count, "field 'mTextViewItemOneCooperationCount'", TextView.class);
    target.mTextViewItemOneStrategicCooperationCount = Utils.findRequiredViewAsType(source, R.id.textView_interpersonal_item_one_strategic_cooperation_count, "field 'mTextViewItemOneStrategicCooperationCount'", TextView.class);
    // Item two repeats item one's five count kinds under its own ids. Adding a kind to one group
    // needs a new line here and in unbind.
    target.mTextViewItemTwoGuestCount = Utils.findRequiredViewAsType(source, R.id.textView_interpersonal_item_two_guest_count, "field 'mTextViewItemTwoGuestCount'", TextView.class);
    target.mTextViewItemTwoBusinessAccountCount = Utils.findRequiredViewAsType(source, R.id.textView_interpersonal_item_two_business_account_count, "field 'mTextViewItemTwoBusinessAccountCount'", TextView.class);
    target.mTextViewItemTwoPopularizeCount = Utils.findRequiredViewAsType(source, R.id.textView_interpersonal_item_two_popularize_count, "field 'mTextViewItemTwoPopularizeCount'", TextView.class);
    target.mTextViewItemTwoCooperationCount = Utils.findRequiredViewAsType(source, R.id.textView_interpersonal_item_two_cooperation_count, "field 'mTextViewItemTwoCooperationCount'", TextView.class);
    target.mTextViewItemTwoStrategicCooperationCount = Utils.findRequiredViewAsType(source, R.id.textView_interpersonal_item_two_strategic_cooperation_count, "field 'mTextViewItemTwoStrategicCooperationCount'", TextView.class);
    // The third group has two counts, valid and other.
    target.mTextViewItemThirdValidCount = Utils.findRequiredViewAsType(source, R.id.textView_interpersonal_item_third_valid_card_count, "field 'mTextViewItemThirdValidCount'", TextView.class);
    target.mTextViewItemThirdOtherCount = Utils.findRequiredViewAsType(source, R.id.textView_interpersonal_item_third_other_card_count, "field 'mTextViewItemThirdOtherCount'", TextView.class);
    // Found untyped once, then cast to TextView for the field and kept as a plain view for the
    // listener.
    view = Utils.findRequiredView(source, R.id.textView_interpersonal_see_detail, "field 'mTextViewSeeDetail' and method 'onViewClicked'");
    target.mTextViewSeeDetail = Utils.castView(view, R.id.textView_interpersonal_see_detail, "field 'mTextViewSeeDetail'", TextView.class);
    viewSeeDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, so onViewClicked cannot tell which view fired. That
        // works only because this is the one click binding.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabInterpersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any later unbind call throws at the check instead of
    // repeating the work.
    this.target = null;

    // All fifteen fields are nulled in the same order they were bound.
    target.mFrameLayoutTitleContainer = null;
    target.mTextViewTitleCenter = null;
    target.mTextViewItemOneGuestCount = null;
    target.mTextViewItemOneBusinessAccountCount = null;
    target.mTextViewItemOnePopularizeCount = null;
    target.mTextViewItemOneCooperationCount = null;
    target.mTextViewItemOneStrategicCooperationCount = null;
    target.mTextViewItemTwoGuestCount = null;
    target.mTextViewItemTwoBusinessAccountCount = null;
    target.mTextViewItemTwoPopularizeCount = null;
    target.mTextViewItemTwoCooperationCount = null;
    target.mTextViewItemTwoStrategicCooperationCount = null;
    target.mTextViewItemThirdValidCount = null;
    target.mTextViewItemThirdOtherCount = null;
    target.mTextViewSeeDetail = null;

    // Listener removal comes last, and it also releases the fragment captured by the listener.
    viewSeeDetail.setOnClickListener(null);
    viewSeeDetail = null;
  }
}
