package com.solronix.open.sales.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solronix.open.sales.IPresenter;

/**
 * Base of the tab pages: inflates the content, then binds views, reads data and fills the views, in that order.
 * The presenter is the host screen's, handed in with {@link #setPresenter}.
 */
public abstract class AbsBaseFragment<P extends IPresenter> extends Fragment {

    public P mPresenter;
    public Context mAppContext;
    public LayoutInflater mInflater;

    /**
     * The page state that the web page last reported, kept over recreation when {@link #needState()}.
     */
    public int mState;

    public abstract int initContentResId();

    public abstract void bindViews(View view);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    public abstract void initViews();

    public boolean needState() {
        return false;
    }

    /**
     * Hands in the presenter; a page already created binds itself to it.
     */
    public void setPresenter(P presenter) {
        mPresenter = presenter;
        if (getView() != null) {
            preparePresenter();
        }
    }

    public void preparePresenter() {
    }

    public void setState(int state, BridgeWebView webView) {
        mState = state;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mAppContext = inflater.getContext().getApplicationContext();
        mInflater = inflater;
        View view = inflater.inflate(initContentResId(), container, false);
        bindViews(view);
        if (needState() && savedInstanceState != null) {
            mState = savedInstanceState.getInt("fragment_state", 0);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initViews();
        if (mPresenter != null) {
            preparePresenter();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (needState()) {
            outState.putInt("fragment_state", mState);
        }
    }

    public void showToast(int resId) {
        Toast.makeText(mAppContext, resId, Toast.LENGTH_SHORT).show();
    }
}
