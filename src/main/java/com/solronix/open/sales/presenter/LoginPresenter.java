/*
 * Takes the login screen through two steps. requestAuthCode asks the back end to send an SMS code.
 * login then submits the phone and code and, on success, stores the user and the phone number
 * through the LoginRepository. Both steps check their input before showing a progress dialog, and
 * close the dialog on every reply or error. Transport errors go to handleError, with a generic
 * toast when it shows nothing; error codes in a reply go to handleResultCode.
 */
package com.solronix.open.sales.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.LoginContract;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;
import com.solronix.open.sales.entity.http.resp.LoginRespEntity;
import com.solronix.open.sales.model.LoginRepository;

import rx.Subscriber;

/**
 * Logs in with the phone number and an SMS code; the user is stored locally.
 */
public class LoginPresenter extends AbsPresenter<LoginContract.View, LoginContract.Model> implements LoginContract.Presenter {

    @Override
    public void attachView(LoginContract.View view, @Nullable Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        model = new LoginRepository();
        model.init(view.getAppContext());
    }

    @Override
    public String getAccountName() {
        // The cast relies on attachView having made a LoginRepository.
        return ((LoginRepository) model).getAccount();
    }

    @Override
    public void requestAuthCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast(R.string.login_phone_empty);
            return;
        }
        view.showProgressDialog(R.string.request_random_code);
        subscriptions.add(model.requestAuthCode(phone).subscribe(new Subscriber<HttpRespEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.dismissProgressDialog();
                // False from handleError means no specific message was shown, so the generic one
                // appears; the view's failure callback runs either way.
                if (!handleError(e)) {
                    view.showToast(R.string.request_auth_code_fail);
                }
                view.onRequestCodeFail();
            }

            @Override
            public void onNext(HttpRespEntity entity) {
                view.dismissProgressDialog();
                // True from handleResultCode means the reply carried an error code that it
                // handled, so the request counts as failed.
                if (handleResultCode(entity.getCode(), entity.getMsg(), true)) {
                    view.onRequestCodeFail();
                } else {
                    view.onRequestCodeSuccess();
                }
            }
        }));
    }

    @Override
    public void login(final String phone, String code) {
        // The phone is checked before the code, so with both empty only the phone toast shows.
        if (TextUtils.isEmpty(phone)) {
            view.showToast(R.string.login_phone_empty);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.showToast(R.string.login_code_empty);
            return;
        }
        view.showProgressDialog(R.string.login_logging_in);
        subscriptions.add(model.loginRequest(phone, code).subscribe(new Subscriber<HttpRespEntity<LoginRespEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.dismissProgressDialog();
                if (!handleError(e)) {
                    view.showToast(R.string.login_fail);
                }
            }

            @Override
            public void onNext(HttpRespEntity<LoginRespEntity> entity) {
                view.dismissProgressDialog();
                if (handleResultCode(entity.getCode(), entity.getMsg(), true)) {
                    // With an error code the entered code is cleared and nothing is stored.
                    view.clearAuthCode();
                    return;
                }
                // User and account are saved before the view is told of success.
                model.saveUser(entity.getData());
                model.saveAccount(phone);
                view.onLoginSuccess();
            }
        }));
    }
}
