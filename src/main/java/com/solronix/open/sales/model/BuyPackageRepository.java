/*
 * Backs the package purchase screen. It reads the stored user's phone off the calling thread, asks
 * the back end for the price, places the order, queries the order's pay state and closes the
 * order. Every network call goes through the one XOCSService built in init, so init must run
 * before any request method, or service is still null. Each reply is passed to
 * HttpRepository.parse together with the data type that endpoint returns.
 */
package com.solronix.open.sales.model;

import android.content.Context;

import com.solronix.open.sales.api.XOCSService;
import com.solronix.open.sales.contract.BuyPackageContract;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;
import com.solronix.open.sales.entity.http.resp.QueryPackagePriceRespEntity;
import com.solronix.open.sales.utils.MathUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

public class BuyPackageRepository extends AbsRepository implements BuyPackageContract.Model {

    private XOCSService service;

    @Override
    public void init(Context context) {
        super.init(context);
        service = HttpRepository.getInstance().create(XOCSService.class);
    }

    @Override
    public Observable<String> getPhone() {
        // fromCallable delays reading the store until subscription, and subscribeOn(io) keeps that
        // database read off the subscriber's thread. Without a stored user it emits null instead
        // of a formatted number.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                UserEntity user = getUser();
                return user == null ? null : MathUtil.formatPhoneNum(user.getPhone());
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<HttpRespEntity<QueryPackagePriceRespEntity>> queryPrice() {
        return HttpRepository.parse(service.price(HttpRepository.body()), QueryPackagePriceRespEntity.class);
    }

    @Override
    public Observable<HttpRespEntity<String>> buyPackage(String userName, String address, String phone, String zipCode,
                                                         String type, String merchantType, String merchantName,
                                                         String certificateNo, String contactName) {
        // All nine form fields go into one flat map. HashMap accepts null values, so a null
        // argument is sent as a null entry rather than left out.
        Map<String, String> body = new HashMap<>();
        body.put("userName", userName);
        body.put("address", address);
        body.put("phone", phone);
        body.put("zipCode", zipCode);
        body.put("type", type);
        body.put("merchantType", merchantType);
        body.put("merchantName", merchantName);
        body.put("certificateNo", certificateNo);
        body.put("contactName", contactName);
        return HttpRepository.parse(service.pay(HttpRepository.body(body)), String.class);
    }

    @Override
    public Observable<HttpRespEntity<String>> queryPayState(String orderNo) {
        return HttpRepository.parse(service.state(HttpRepository.body("orderNo", orderNo)), String.class);
    }

    @Override
    public Observable<HttpRespEntity<Object>> closeOrder(String orderNo) {
        return HttpRepository.parse(service.close(HttpRepository.body("orderNo", orderNo)), Object.class);
    }
}
