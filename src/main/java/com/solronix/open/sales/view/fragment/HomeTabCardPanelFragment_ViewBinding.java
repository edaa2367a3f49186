/*
 * Fills six of the fragment's view fields from a root view that the caller passes in; the refresh
 * layout and the title are bound as well. Only a view supplied by the caller can serve as root,
 * because there is no window-based constructor. unbind reverses the binding and must be called
 * exactly once.
 */
package com.solronix.open.sales.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solronix.open.sales.R;
import com.solronix.open.sales.widget.ClearEditText;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Binds the header, the search box and the web view of the card panel; the header's "more" label reports its
 * clicks to onClick.
 */
public class HomeTabCardPanelFragment_ViewBinding implements Unbinder {
  public HomeTabCardPanelFragment target;

  /**
   * Held only to detach the listener in unbind; the fragment keeps its own typed copy in
   * mTextViewMore.
   */
  public View viewMore;

  @UiThread
  public HomeTabCardPanelFragment_ViewBinding(final HomeTabCardPanelFragment target, View source) {
    this.target = target;

    View view;
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridgeWebView_home_tab_card_panel_fragment, "field 'mBridgeWebView'", BridgeWebView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smoothRefreshLayout_home_tab_card_panel, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_home_tab_card_panel_fragment_header_title, "field 'mTextViewTitle'", TextView.class);
    // Looked up untyped first so the same view can both get a listener and be cast for the field.
    view = Utils.findRequiredView(source, R.id.textView_home_tab_card_panel_fragment_header_more, "field 'mTextViewMore' and method 'onClick'");
    target.mTextViewMore = Utils.castView(view, R.id.textView_home_tab_card_panel_fragment_header_more, "field 'mTextViewMore'", TextView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast to ClearEditText, so the layout must use that class for this id or binding throws.
    target.mEditTextSearch = Utils.findRequiredViewAsType(source, R.id.textView_home_tab_card_panel_fragment_header_search_desc, "field 'mEditTextSearch'", ClearEditText.class);
    target.mRelativeLayoutHeader = Utils.findRequiredViewAsType(source, R.id.relativeLayout_home_tab_card_panel_fragment_header, "field 'mRelativeLayoutHeader'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabCardPanelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Throws on a second call, so each binding must be unbound exactly once.
    this.target = null;

    target.mBridgeWebView = null;
    target.mRefreshLayout = null;
    target.mTextViewTitle = null;
    target.mTextViewMore = null;
    target.mEditTextSearch = null;
    target.mRelativeLayoutHeader = null;

    // Removing the listener stops the view from holding the fragment through it.
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
