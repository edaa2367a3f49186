/*
 * Runs the set-password screen: one request asks for an SMS code, and another submits the new
 * password with that code. Static helpers do the work so other presenters can reuse them.
 * requestAuthCode and submitPassword both go through send, which shows a progress dialog,
 * subscribes into the given presenter's subscriptions and acts on the reply code. After a code is
 * sent, startAuthCodeCountdown drives the code button's label through the callback, disabling the
 * button for 59 seconds and then re-enabling it.
 */
package com.solronix.open.sales.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.SetPSWContract;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;
import com.solronix.open.sales.model.SetPSWRepository;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

public class SetPSWPresenter extends AbsPresenter<SetPSWContract.View, SetPSWContract.Model> implements SetPSWContract.Presenter {

    @Override
    public void attachView(SetPSWContract.View view, @Nullable Bundle savedInstanceState) {
        // The model must exist before getPhoneNum or either request is called.
        super.attachView(view, savedInstanceState);
        model = new SetPSWRepository();
        model.init(this.view.getAppContext());
    }

    @Override
    public String getPhoneNum() {
        return model.getPhoneNum();
    }

    /**
     * 请求短信验证码
     */
    @Override
    public void getAuthCode() {
        // The callback receives whether the button can be pressed and the label it should show.
        requestAuthCode(this, model.getAuthCode(), new Action2<Boolean, String>() {
            @Override
            public void call(Boolean canClick, String text) {
                view.setAuthCodeText(canClick, text);
            }
        });
    }

    /**
     * 设置密码
     *
     * @param password 新密码
     * @param authCode 短信验证码
     */
    @Override
    public void setPassword(String password, String authCode) {
        // Only a "200" reply opens the success dialog; other codes go to handleResultCode inside
        // send.
        submitPassword(this, model.setPassword(password, authCode), new Action0() {
            @Override
            public void call() {
                view.showDialog();
            }
        });
    }

    /**
     * Asks for an SMS code (also for {@link ForgetPSWPresenter}); once it is sent the code button counts down
     * 59 seconds through setAuthCodeText.
     */
    static void requestAuthCode(final AbsPresenter<?, ?> presenter, Observable<HttpRespEntity> request,
                                final Action2<Boolean, String> setAuthCodeText) {
        send(presenter, request, R.string.request_random_code, R.string.request_auth_code_fail, new Action0() {
            @Override
            public void call() {
                // Runs on a "200" reply only; the countdown starts before the toast.
                startAuthCodeCountdown(presenter, setAuthCodeText);
                presenter.view.showToast(R.string.sms_has_been_sent);
            }
        });
    }

    /**
     * 启动请求短信验证码倒计时
     */
    private static void startAuthCodeCountdown(final AbsPresenter<?, ?> presenter,
                                               final Action2<Boolean, String> setAuthCodeText) {
        // interval with take(59) ticks 0 to 58, once a second. The label shows 59 at subscription
        // and 58 - tick on each tick, so it runs 59, 58, ... down to 0 over 59 seconds.
        presenter.subscriptions.add(Observable.interval(1, TimeUnit.SECONDS)
                .take(59)
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when take completes and the subscriber is unsubscribed, and also
                        // when subscriptions is cleared earlier, so the button is re-enabled in
                        // both cases.
                        setAuthCodeText.call(true, presenter.view.getAppContext().getString(R.string.request_random_login_code_again));
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shown at subscription, a second before the first tick, so the label
                        // reads 59 at once.
                        setAuthCodeText.call(false, "59" + presenter.view.getAppContext().getString(R.string.seconds));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // interval emits on a background scheduler; observeOn(mainThread) brings
                        // each tick to the main thread before the view is touched.
                        setAuthCodeText.call(false, (58 - aLong) + presenter.view.getAppContext().getString(R.string.seconds));
                    }
                })
        );
    }

    /**
     * Sends a new password with its SMS code (also for {@link ForgetPSWPresenter}); success runs onSuccess.
     */
    static void submitPassword(AbsPresenter<?, ?> presenter, Observable<HttpRespEntity> request, Action0 onSuccess) {
        send(presenter, request, R.string.request_service, R.string.request_service_fail, onSuccess);
    }

    /**
     * Sends the request under a progress dialog; "200" runs onSuccess, another code goes to handleResultCode,
     * a transport error the presenter does not handle shows failResId.
     */
    private static void send(final AbsPresenter<?, ?> presenter, Observable<HttpRespEntity> request, int progressResId,
                             final int failResId, final Action0 onSuccess) {
        // The dialog is shown before subscribing and closed in onCompleted or onError, so
        // onSuccess runs while it is still up.
        presenter.view.showProgressDialog(progressResId);
        presenter.subscriptions.add(request
                .subscribe(new Subscriber<HttpRespEntity>() {
                    @Override
                    public void onNext(HttpRespEntity respEntity) {
                        // A null reply does nothing here; the dialog still closes in onCompleted.
                        if (respEntity != null) {
                            if ("200".equals(respEntity.getCode())) {
                                onSuccess.call();
                            } else {
                                presenter.handleResultCode(respEntity.getCode(), respEntity.getMsg(), true);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        presenter.view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.view.dismissProgressDialog();
                        if (!presenter.handleError(e)) {
                            presenter.view.showToast(failResId);
                        }
                    }
                })
        );
    }
}
