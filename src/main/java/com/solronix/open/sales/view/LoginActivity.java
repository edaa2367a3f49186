/*
 * Lets a user sign in with a phone number and an SMS code, leaving the checks and network calls to
 * LoginPresenter, which reports back through the LoginContract.View callbacks below. initCreate
 * creates and attaches the presenter, and initViews then reads the saved account name from it, so
 * initCreate must run before initViews. A successful code request starts a once-per-second Rx
 * countdown that keeps the code button disabled, and onDestroy unsubscribes that countdown. The
 * navigation callbacks open the home, sign-up, web or extra-materials screens, and only the move
 * to the home screen finishes this activity.
 */
package com.solronix.open.sales.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsBaseActivity;
import com.solronix.open.sales.contract.LoginContract;
import com.solronix.open.sales.entity.http.AdvertingEntity;
import com.solronix.open.sales.entity.http.resp.IsNeedCompleteMerchantInfoRespEntity;
import com.solronix.open.sales.presenter.LoginPresenter;
import com.solronix.open.sales.utils.TitleUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Login with the phone number and an SMS code.
 */
public class LoginActivity extends AbsBaseActivity<LoginContract.Presenter> implements LoginContract.View {

    public EditText mEditTextPhone;
    public EditText mEditTextAuthCode;
    public Button mButtonAuthCode;
    public Button mButtonLogin;
    /**
     * Set by onRequestCodeSuccess so that onDestroy can stop the ticking when the activity goes
     * away mid-countdown.
     */
    public Subscription mCountdown;

    @Override
    public int initContentResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
        // initViews dereferences mPresenter, so it depends on the presenter being created and
        // attached here first.
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this, savedInstanceState);
    }

    @Override
    public void initTitle() {
        new TitleUtil(this).setTitle(View.VISIBLE, R.string.login_title);
    }

    @Override
    public void initViews() {
        mEditTextPhone = findViewById(R.id.editText_login_phone);
        mEditTextAuthCode = findViewById(R.id.editText_login_auth_code);
        mButtonAuthCode = findViewById(R.id.button_login_get_auth_code);
        mButtonLogin = findViewById(R.id.button_login);
        // Prefills the phone field with the account name the presenter holds, so a returning user
        // only needs a new code.
        mEditTextPhone.setText(mPresenter.getAccountName());
        mButtonAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed and passed on unchecked; the presenter answers with
                // onRequestCodeSuccess or onRequestCodeFail.
                mPresenter.requestAuthCode(mEditTextPhone.getText().toString().trim());
            }
        });
        mButtonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.login(mEditTextPhone.getText().toString().trim(), mEditTextAuthCode.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stays null when no code was ever requested successfully.
        if (mCountdown != null) {
            mCountdown.unsubscribe();
        }
        super.onDestroy();
    }

    private void setAuthCodeText(boolean isEnable, String text) {
        mButtonAuthCode.setEnabled(isEnable);
        mButtonAuthCode.setText(text);
    }

    /**
     * The code was sent: the button waits 59 seconds before it asks again.
     */
    @Override
    public void onRequestCodeSuccess() {
        showToast(R.string.sms_has_been_sent);
        // interval emits ticks 0, 1, 2 and so on, one each second, and take(59) stops after tick
        // 58. onStart shows 59 at once, tick 0 shows 58, and tick 58 shows 0. onCompleted then
        // re-enables the button. observeOn moves each callback to the main thread because the
        // button is touched there.
        mCountdown = Observable.interval(1, TimeUnit.SECONDS)
                .take(59)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onStart() {
                        setAuthCodeText(false, "59" + getString(R.string.seconds));
                    }

                    @Override
                    public void onNext(Long tick) {
                        setAuthCodeText(false, (58 - tick) + getString(R.string.seconds));
                    }

                    @Override
                    public void onCompleted() {
                        setAuthCodeText(true, getString(R.string.request_random_login_code_again));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is handled like completion, so a failed timer never leaves the
                        // code button disabled.
                        onCompleted();
                    }
                });
    }

    @Override
    public void onRequestCodeFail() {
        // Re-enables the button with its first label, so the user can retry at once.
        setAuthCodeText(true, getString(R.string.login_get_auth_code));
    }

    @Override
    public void clearAuthCode() {
        mEditTextAuthCode.setText("");
    }

    @Override
    public void onLoginSuccess() {
        goHomeView();
    }

    @Override
    public void goHomeView() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes the login screen from the back stack, so Back from home does not
        // return here.
        finish();
    }

    @Override
    public void goWelcomeView() {
        // The welcome step leads straight to home, which also finishes this activity.
        goHomeView();
    }

    @Override
    public void goSignView() {
        startActivity(new Intent(this, SignUpUploadDataActivity.class));
    }

    @Override
    public void goAdvertingView(AdvertingEntity advertingEntity) {
        // The presenter's tag and the advert's title and URL are passed to the web page. The login
        // screen stays underneath it.
        startActivity(CommonWebActivity.createIntent(this, mPresenter.getTag(), advertingEntity.getTitle(),
                advertingEntity.getUrl(), false));
    }

    @Override
    public void goAliveness(IsNeedCompleteMerchantInfoRespEntity info) {
        startActivity(new Intent(this, SignUpUploadDataActivity.class));
    }

    @Override
    public void goComplete(IsNeedCompleteMerchantInfoRespEntity info) {
        startActivity(new Intent(this, MerchantAdditionalMaterialsActivity.class));
    }
}
