/*
 * Backs the login screen. init hands the application context to AbsRepository, and the methods
 * below read it as mContext. The agreement flag comes from the same "privacy" preference the home
 * screen writes. The SMS-code and login requests return envelopes for the presenter to check.
 * saveUser puts the user into the store that HttpRepository.prepare reads tokens from, and
 * saveAccount/getAccount keep the last account in the "login" preferences.
 */
package com.solronix.open.sales.model;

import android.content.Context;

import com.solronix.open.sales.api.GetAuthCodeService;
import com.solronix.open.sales.api.XUMSService;
import com.solronix.open.sales.contract.LoginContract;
import com.solronix.open.sales.db.CommDbSource;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;
import com.solronix.open.sales.entity.http.resp.IsNeedCompleteMerchantInfoRespEntity;
import com.solronix.open.sales.entity.http.resp.LoginRespEntity;

import rx.Observable;

/**
 * Data of the login screen: the SMS code and login requests, the logged-in user and the last account.
 */
public class LoginRepository extends AbsRepository implements LoginContract.Model {

    @Override
    public void init(Context context) {
        // Passes on the application context, not the caller's, so the base class stores no
        // activity.
        super.init(context.getApplicationContext());
    }

    @Override
    public boolean isAgreed() {
        // Reads the "privacy" flag that HomeRepository.saveAgreed writes.
        return HomeRepository.isAgreed(mContext);
    }

    @Override
    public Observable<HttpRespEntity<IsNeedCompleteMerchantInfoRespEntity>> queryMerchantInfo() {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> queryAgreement() {
        // isAgreed() is evaluated when this method is called, not when the Observable is
        // subscribed.
        return Observable.just(isAgreed());
    }

    @Override
    public Observable<HttpRespEntity> requestAuthCode(String phone) {
        // Returns the raw envelope; only its code and message matter.
        return HttpRepository.parse(HttpRepository.getInstance().create(GetAuthCodeService.class).requestAuthCode(
                HttpRepository.body("phone", phone)), Object.class).cast(HttpRespEntity.class);
    }

    @Override
    public Observable<HttpRespEntity<LoginRespEntity>> loginRequest(String phone, String code) {
        // The body is {"phone", "code"}; the envelope is returned undecided, with LoginRespEntity
        // data.
        return HttpRepository.parse(HttpRepository.getInstance().create(XUMSService.class).login(
                HttpRepository.body("phone", phone, "code", code)), LoginRespEntity.class);
    }

    @Override
    public void saveUser(UserEntity entity) {
        // Once saved, every later request carries this user's token through
        // HttpRepository.prepare.
        CommDbSource.getInstance(mContext).saveUser(entity);
    }

    @Override
    public void saveAccount(String account) {
        // Overwrites the previous account; getAccount reads it back.
        mContext.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("account", account).apply();
    }

    /**
     * @return the account that logged in last, or null
     */
    public String getAccount() {
        return mContext.getSharedPreferences("login", Context.MODE_PRIVATE).getString("account", null);
    }
}
