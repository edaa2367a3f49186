/*
 * Forwards device events and messages to a presenter that it holds only weakly, so a listener that
 * outlives its screen does not keep the presenter in memory. Once the presenter has been
 * collected, calls are dropped without notice.
 */
package com.solronix.open.sales.impl;

import com.solronix.open.sales.IPresenter;

import java.lang.ref.WeakReference;

/**
 * Hands device results to a presenter without keeping it alive.
 */
public class IWeakDeviceResultListener<T extends IPresenter> {

    private final WeakReference<T> presenter;

    public IWeakDeviceResultListener(T presenter) {
        this.presenter = new WeakReference<>(presenter);
    }

    public void onDeviceEvent(int event, Object args) {
        T p = presenter.get();
        if (p != null) {
            p.onDeviceEvent(event, args);
        }
    }

    public void onDeviceMessage(int event, String msg) {
        T p = presenter.get();
        if (p != null) {
            p.onDeviceMessage(event, msg);
        }
    }
}
