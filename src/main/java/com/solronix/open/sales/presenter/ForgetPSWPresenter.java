package com.solronix.open.sales.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.ForgetPSWContract;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;
import com.solronix.open.sales.model.ForgetPSWRepository;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ForgetPSWPresenter extends AbsPresenter<ForgetPSWContract.View, ForgetPSWContract.Model> implements ForgetPSWContract.Presenter {

    @Override
    public void attachView(ForgetPSWContract.View view, @Nullable Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        model = new ForgetPSWRepository();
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
        view.showProgressDialog(R.string.request_random_code);
        subscriptions.add(model.getAuthCode()
                .subscribe(new Subscriber<HttpRespEntity>() {
                    @Override
                    public void onNext(HttpRespEntity respEntity) {
                        if (respEntity != null) {
                            if ("200".equals(respEntity.getCode())) {
                                startAuthCodeCountdown();
                                view.showToast(R.string.sms_has_been_sent);
                            } else {
                                handleResultCode(respEntity.getCode(), respEntity.getMsg(), true);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog();
                        if (!handleError(e)) {
                            view.showToast(R.string.request_auth_code_fail);
                        }
                    }
                })
        );
    }

    /**
     * 启动请求短信验证码倒计时
     */
    private void startAuthCodeCountdown() {
        subscriptions.add(Observable.interval(1, TimeUnit.SECONDS)
                .take(59)
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.setAuthCodeText(true, view.getAppContext().getString(R.string.request_random_login_code_again));
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.setAuthCodeText(false, "59" + view.getAppContext().getString(R.string.seconds));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        view.setAuthCodeText(false, (58 - aLong) + view.getAppContext().getString(R.string.seconds));
                    }
                })
        );
    }

    /**
     * 重置密码
     *
     * @param password 新密码
     * @param authCode 短信验证码
     */
    @Override
    public void resetPassword(String password, String authCode) {
        view.showProgressDialog(R.string.request_service);
        subscriptions.add(model.resetPassword(password, authCode)
                .subscribe(new Subscriber<HttpRespEntity>() {
                    @Override
                    public void onNext(HttpRespEntity respEntity) {
                        if (respEntity != null) {
                            if ("200".equals(respEntity.getCode())) {
                                view.showDialog();
                            } else {
                                handleResultCode(respEntity.getCode(), respEntity.getMsg(), true);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog();
                        if (!handleError(e)) {
                            view.showToast(R.string.request_service_fail);
                        }
                    }
                })
        );
    }
}
