/*
 * Sets the logged-in user's password. The phone number comes from the stored user through
 * AbsRepository.getUser. getAuthCode asks for an SMS code to be sent to that phone, and
 * setPassword sends the new password together with the code. Both return the raw envelope, so the
 * caller checks the result code.
 */
package com.solronix.open.sales.model;

import com.solronix.open.sales.api.PSWService;
import com.solronix.open.sales.contract.SetPSWContract;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;

import rx.Observable;

/**
 * Sets the logged-in user's password: the SMS code goes to the user's own phone.
 */
public class SetPSWRepository extends AbsRepository implements SetPSWContract.Model {

    @Override
    public String getPhoneNum() {
        UserEntity user = getUser();
        // Null when no user is stored; getAuthCode then sends a null phone.
        return user == null ? null : user.getPhone();
    }

    @Override
    public Observable<HttpRespEntity> setPassword(String password, String verifyCode) {
        // The body is {"password", "code"}, with the password sent as given.
        return HttpRepository.parse(HttpRepository.getInstance().create(PSWService.class)
                .setPSW(HttpRepository.body("password", password, "code", verifyCode)), Object.class)
                .cast(HttpRespEntity.class);
    }

    @Override
    public Observable<HttpRespEntity> getAuthCode() {
        // The phone is read from the store when this method is called.
        return HttpRepository.parse(HttpRepository.getInstance().create(PSWService.class)
                .setPSWCode(HttpRepository.body("phone", getPhoneNum())), Object.class)
                .cast(HttpRespEntity.class);
    }
}
