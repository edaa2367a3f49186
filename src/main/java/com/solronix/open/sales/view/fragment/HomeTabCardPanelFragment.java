/*
 * Shows a bridge web page under a header with a search box, inside a refresh layout whose refresh,
 * load-more and over-scroll are all turned off. bindViews pads the header, wires the search
 * watcher and styles the header from the presenter's HeaderInfo. initData then gets the presenter
 * and binds a SafeLifeCycleHandler, through which the presenter asks for a reload, a page state or
 * a URL. The fragment keeps its scroll listener on the web view's current ViewTreeObserver,
 * checking again after each page load, on show and on resume. mPaused records a pause done by
 * onPause, so later loads resume the web view first.
 */
package com.solronix.open.sales.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solronix.open.sales.IView;
import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsBaseFragment;
import com.solronix.open.sales.contract.HomeContract;
import com.solronix.open.sales.entity.web.HeaderInfo;
import com.solronix.open.sales.utils.DensityUtil;
import com.solronix.open.sales.utils.WebViewUtil;
import com.solronix.open.sales.view.CommonWebActivity;
import com.solronix.open.sales.widget.ClearEditText;

import java.lang.ref.WeakReference;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.utils.SRReflectUtil;

/**
 * Implements OnScrollChangedListener so that the fragment itself is the listener added to and
 * removed from the web view's ViewTreeObserver.
 */
public class HomeTabCardPanelFragment extends AbsBaseFragment<HomeContract.Presenter> implements ViewTreeObserver.OnScrollChangedListener {
    @BindView(R.id.bridgeWebView_home_tab_card_panel_fragment)
    public BridgeWebView mBridgeWebView;
    @BindView(R.id.smoothRefreshLayout_home_tab_card_panel)
    public SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.textView_home_tab_card_panel_fragment_header_title)
    public TextView mTextViewTitle;
    @BindView(R.id.textView_home_tab_card_panel_fragment_header_more)
    public TextView mTextViewMore;
    @BindView(R.id.textView_home_tab_card_panel_fragment_header_search_desc)
    public ClearEditText mEditTextSearch;
    @BindView(R.id.relativeLayout_home_tab_card_panel_fragment_header)
    public RelativeLayout mRelativeLayoutHeader;

    /**
     * Created in initData and handed to the presenter; onDestroyView clears its fragment reference
     * and empties its queue.
     */
    public SafeLifeCycleHandler mHandler;
    /**
     * {@link #onPause()}
     */
    public boolean mPaused = false;
    public int mTitleHeight;
    public Unbinder mUnBinder;
    /**
     * The observer the scroll listener is currently registered on. It is null after onDestroyView,
     * so a later checkListener treats any observer as new.
     */
    public ViewTreeObserver mViewTreeObserver;

    @Override
    public void bindViews(View rootView) {
        mUnBinder = ButterKnife.bind(this, rootView);
        int padding = mRefreshLayout.getContext().getResources().getDimensionPixelOffset(R.dimen.view_common_large_padding);
        int statusBarHeight = DensityUtil.getStatusBarHeight(mRefreshLayout.getContext());
        mTitleHeight = getResources().getDimensionPixelOffset(R.dimen.title_height);
        // The top padding is the status bar height and the other sides use the common padding. For
        // example, a padding of 32 px and a status bar of 72 px give (32, 72, 32, 32).
        mRelativeLayoutHeader.setPadding(padding, statusBarHeight, padding, padding);
        mRelativeLayoutHeader.requestLayout();
        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Labels the button by query length: more than 2 characters shows the last-word
                // label, the same threshold onClick uses to pick the page.
                if (s.length() > 2) {
                    mTextViewMore.setText(R.string.last_word_search);
                } else {
                    mTextViewMore.setText(R.string.advance_search);
                }
            }
        });
        // setHeader reads mPresenter, so the presenter must already be set when bindViews runs.
        setHeader();
    }

    /**
     * Moves the scroll listener to the web view's current ViewTreeObserver if it has changed.
     */
    private void checkListener() {
        ViewTreeObserver viewTreeObserver = mBridgeWebView.getViewTreeObserver();
        if (viewTreeObserver != mViewTreeObserver) {
            // The listener is added to the new observer before the old one is dropped, so it is
            // never left with no observer at all.
            viewTreeObserver.addOnScrollChangedListener(this);
            if (mViewTreeObserver != null) {
                // A ViewTreeObserver that is no longer alive throws IllegalStateException from its
                // remove methods, so a dead one goes to SRReflectUtil.safelyRemoveListeners instead.
                if (mViewTreeObserver.isAlive()) {
                    mViewTreeObserver.removeOnScrollChangedListener(this);
                } else {
                    SRReflectUtil.safelyRemoveListeners(mViewTreeObserver, this);
                }
            }
            mViewTreeObserver = viewTreeObserver;
        }
    }

    @Override
    public boolean needState() {
        return true;
    }

    @Override
    public int initContentResId() {
        return R.layout.fragment_card_panel;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mHandler = new SafeLifeCycleHandler(this);
        // The presenter comes from the base class, or failing that from a host activity that
        // implements HomeContract.View. If neither supplies one, bindHandler throws a
        // NullPointerException.
        if (mPresenter == null && getActivity() instanceof HomeContract.View) {
            mPresenter = ((HomeContract.View) getActivity()).getPresenter();
        }
        mPresenter.bindHandler(mHandler);
    }

    @Override
    public void initViews() {
        // State 0 is applied only while the presenter has no state yet, so a recreated view keeps
        // the state the presenter already holds.
        if (!mPresenter.isStateSet()) {
            setState(0, mBridgeWebView);
        }
        mRefreshLayout.setDisableLoadMore(true);
        mRefreshLayout.setDisableRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
        // Bridge binding happens before the first loadUrl, so the presenter is attached to the web
        // view when the page starts.
        WebViewUtil.bindWebView(mBridgeWebView, mPresenter);
        mBridgeWebView.loadUrl("https://portal.example:443/kmweb/2020010900/pages/xiniu/index.xiniu.html");
        mViewTreeObserver = mBridgeWebView.getViewTreeObserver();
        // This is the first registration, and checkListener later compares against it to detect a
        // replaced observer.
        mViewTreeObserver.addOnScrollChangedListener(this);

        mBridgeWebView.setLoadFinishListener(new BridgeWebView.OnLoadFinishListener() {
            @Override
            public void onLoadFinished() {
                // Each finished load checks the observer again, since the web view's observer may
                // have changed while the page was loading.
                checkListener();
            }
        });
    }


    /**
     * The header is hidden when there is no HeaderInfo or its title is empty. When info exists,
     * the title is made fully transparent whether or not the header shows. The background must be
     * a string Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
     */
    public void setHeader() {
        HeaderInfo headerInfo = mPresenter.getHeaderInfo();
        if (headerInfo != null) {
            if (TextUtils.isEmpty(headerInfo.getTitle())) {
                mRelativeLayoutHeader.setVisibility(View.GONE);
            } else {
                mRelativeLayoutHeader.setVisibility(View.VISIBLE);
            }
            String bg = headerInfo.getBackgroundColor();
            mTextViewTitle.setAlpha(0);
            mRelativeLayoutHeader.setBackgroundColor(Color.parseColor(bg));
        } else {
            mRelativeLayoutHeader.setVisibility(View.GONE);
        }
    }

    /**
     * An open keyboard is toggled away first. Any exception from the toggle is swallowed, so the
     * page still opens either way.
     */
    @OnClick(R.id.textView_home_tab_card_panel_fragment_header_more)
    public void onClick(View view) {
        IView iView = mPresenter.getView();
        if (iView.isKeyboardActive()) {
            InputMethodManager imm = (InputMethodManager) mAppContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                try {
                    imm.toggleSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0, 0);
                } catch (Exception ignored) {

                }
            }
        }
        // More than 2 characters open the number search page with the text as the query; otherwise
        // the filter page opens with the merchant id.
        if (mEditTextSearch.length() > 2) {
            // The query is percent-encoded with Uri.encode, so "a b" is sent as "a%20b".
            mPresenter.getView().startView(
                    CommonWebActivity.createIntent(getContext(), mPresenter.getTag(), getString(R.string.search_numbers),
                            "https://portal.example:443/kmweb/2020010900/pages/common/card/search.xiniu.html?input=" +
                                    Uri.encode(mEditTextSearch.getText().toString()), false));
        } else {
            mPresenter.getView().startView(
                    CommonWebActivity.createIntent(getContext(), mPresenter.getTag(), getString(R.string.advance_search),
                            "https://portal.example:443/kmweb/2020010900/pages/common/card/filterCondition.xiniu.html?backUrl=index&type=5&cityData=" +
                                    mPresenter.getMerchantId(), false));
        }
    }

    @Override
    public void onDestroyView() {
        // The scroll listener is removed and the web view released first, then the handler is
        // detached and its queue emptied so late messages cannot reach views that are about to be
        // unbound.
        if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
            mViewTreeObserver.removeOnScrollChangedListener(this);
        }
        mViewTreeObserver = null;
        WebViewUtil.releaseWebView(mBridgeWebView);
        super.onDestroyView();
        mHandler.clearFragment();
        mHandler.removeCallbacksAndMessages(null);
        mUnBinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mPresenter != null) {
            // Showing the fragment checks the listener again and rebinds the handler, so presenter
            // messages reach this fragment. It then loads any URL the presenter left pending.
            checkListener();
            mPresenter.bindHandler(mHandler);
            // The value from getPendingUrl is loaded as a URL, and only when it is non-empty.
            String url = mPresenter.getPendingUrl();
            if (!TextUtils.isEmpty(url)) {
                mBridgeWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the flag is set. onResume, loadUrl and reloadWeb resume it
        // only while mPaused is true.
        WebViewUtil.pauseWebView(mBridgeWebView);
        mPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only what onPause paused, and clears the flag so a resume never happens twice.
        if (mBridgeWebView != null && mPaused) {
            WebViewUtil.resumeWebView(mBridgeWebView);
            mPaused = false;
        }
        // Pending URLs load only while the fragment is visible; a hidden fragment picks them up in
        // onHiddenChanged instead.
        if (mBridgeWebView != null && !isHidden()) {
            checkListener();
            String url = mPresenter.getPendingUrl();
            if (!TextUtils.isEmpty(url)) {
                mBridgeWebView.loadUrl(url);
            }
        }
    }

    /**
     * Does nothing once the view is gone. A paused web view is resumed first so the new page is
     * actually processed.
     */
    public void loadUrl(String url) {
        if (mBridgeWebView != null) {
            if (mPaused) {
                WebViewUtil.resumeWebView(mBridgeWebView);
                mPaused = false;
            }
            mBridgeWebView.loadUrl(url);
        }
    }

    public void reloadWeb() {
        if (mBridgeWebView != null) {
            if (mPaused) {
                WebViewUtil.resumeWebView(mBridgeWebView);
                mPaused = false;
            }
            // Scrolls to the top before reloading, so the reloaded page is shown from its start.
            mBridgeWebView.scrollTo(0, 0);
            mBridgeWebView.reload();
        }
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep it alive. Once the reference
     * is cleared or collected, every message is dropped.
     */
    public static class SafeLifeCycleHandler extends Handler {
        public WeakReference<HomeTabCardPanelFragment> fragmentRef;

        public SafeLifeCycleHandler(HomeTabCardPanelFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        public void clearFragment() {
            fragmentRef.clear();
        }

        @Override
        public void handleMessage(Message msg) {
            HomeTabCardPanelFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case HomeContract.ACTION_CODE_RELOAD_PAGE:
                    fragment.reloadWeb();
                    break;
                case HomeContract.ACTION_CODE_PAGE_STATE:
                    // msg.obj must be a String holding an integer, for example "2", which gives
                    // state 2. A non-numeric string throws NumberFormatException, and a non-String
                    // throws ClassCastException.
                    fragment.setState(Integer.valueOf((String) msg.obj), fragment.mBridgeWebView);
                    break;
                case HomeContract.ACTION_CODE_OPEN_URL:
                    // msg.obj must be the URL as a String; it goes through loadUrl, so it is
                    // ignored once the web view is null.
                    fragment.loadUrl((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onScrollChanged() {

    }
}
