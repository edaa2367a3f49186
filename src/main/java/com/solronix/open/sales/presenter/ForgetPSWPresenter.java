/*
 * Handles the forgotten-password screen by passing this presenter, the model's observable and a
 * callback to SetPSWPresenter's static helpers. The auth-code helper reports, through the
 * callback, whether the button may be tapped and what text it shows. The reset helper runs the
 * callback that shows the dialog. The repository is created on each attach, so getPhoneNum and
 * both requests need attachView first.
 */
package com.solronix.open.sales.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.ForgetPSWContract;
import com.solronix.open.sales.model.ForgetPSWRepository;

import rx.functions.Action0;
import rx.functions.Action2;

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
        SetPSWPresenter.requestAuthCode(this, model.getAuthCode(), new Action2<Boolean, String>() {
            @Override
            public void call(Boolean canClick, String text) {
                view.setAuthCodeText(canClick, text);
            }
        });
    }

    /**
     * 重置密码
     *
     * @param password 新密码
     * @param authCode 短信验证码
     */
    @Override
    public void resetPassword(String password, String authCode) {
        SetPSWPresenter.submitPassword(this, model.resetPassword(password, authCode), new Action0() {
            @Override
            public void call() {
                view.showDialog();
            }
        });
    }
}
