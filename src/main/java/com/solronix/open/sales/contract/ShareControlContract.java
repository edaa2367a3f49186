package com.solronix.open.sales.contract;

import com.solronix.open.sales.IModel;
import com.solronix.open.sales.IPresenter;
import com.solronix.open.sales.IView;

import rx.Observable;

/**
 * Whether the user may share. Flags: -1 no permission, 0 query failed; otherwise the flag the check was asked with
 * (1 save QR, 2 WeChat, 3 SMS, 4 Moments, 5 QR dialog, 6 copy, 7 share screen).
 */
public interface ShareControlContract {

    interface Model extends IModel {
        Observable<Boolean> queryShareControl();
    }

    interface View<P> extends IView<P> {
        void onShareControl(int flag);
    }

    interface Presenter<V extends View, M extends Model> extends IPresenter<V, M> {
        void checkShareControl(int flag);
    }
}
