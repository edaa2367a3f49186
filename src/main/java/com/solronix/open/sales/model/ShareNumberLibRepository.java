package com.solronix.open.sales.model;

import android.content.Context;

import com.solronix.open.sales.api.XUMSService;
import com.solronix.open.sales.contract.ShareNumberLibContract;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;
import com.solronix.open.sales.entity.http.resp.LoginRespEntity;

import rx.Observable;
import rx.functions.Func1;

/**
 * The logged-in user's info from the back end (it carries the user's power).
 */
public class ShareNumberLibRepository implements ShareNumberLibContract.Model {

    public Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void destroy() {
        mContext = null;
    }

    /**
     * Emits the user's info; a refused request ends in an error.
     */
    @Override
    public Observable<LoginRespEntity> getUserInfo() {
        return HttpRepository.parse(HttpRepository.M().create(XUMSService.class).userInfo(HttpRepository.body()),
                LoginRespEntity.class).map(new Func1<HttpRespEntity<LoginRespEntity>, LoginRespEntity>() {
            @Override
            public LoginRespEntity call(HttpRespEntity<LoginRespEntity> respEntity) {
                if (!"200".equals(respEntity.getCode())) {
                    throw new IllegalStateException(respEntity.getCode() + " " + respEntity.getMsg());
                }
                return respEntity.getData();
            }
        });
    }
}
