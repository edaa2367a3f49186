/*
 * Requests a reset SMS code and then sends the new password, both for the phone of the stored
 * user. The user needs the code from getAuthCode before calling resetPassword.
 */
package com.solronix.open.sales.model;

import com.solronix.open.sales.api.PSWService;
import com.solronix.open.sales.contract.ForgetPSWContract;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;

import rx.Observable;

/**
 * Resets a forgotten password with an SMS code sent to the stored user's phone.
 */
public class ForgetPSWRepository extends AbsRepository implements ForgetPSWContract.Model {

    @Override
    public Observable<HttpRespEntity> getAuthCode() {
        // A new PSWService is created on each call, and the reply is cast to the raw
        // HttpRespEntity that the contract expects.
        return HttpRepository.parse(HttpRepository.getInstance().create(PSWService.class)
                .forgetPSWCode(HttpRepository.body("phone", getPhoneNum())), Object.class)
                .cast(HttpRespEntity.class);
    }

    @Override
    public String getPhoneNum() {
        // Without a stored user the phone is null, and both requests then pass that null phone to
        // the body.
        UserEntity user = getUser();
        return user == null ? null : user.getPhone();
    }

    /**
     * @param password the new password (the contract calls it phone)
     */
    @Override
    public Observable<HttpRespEntity> resetPassword(String password, String authCode) {
        return HttpRepository.parse(HttpRepository.getInstance().create(PSWService.class)
                .forgetPSW(HttpRepository.body("phone", getPhoneNum(), "password", password, "code", authCode)), Object.class)
                .cast(HttpRespEntity.class);
    }
}
