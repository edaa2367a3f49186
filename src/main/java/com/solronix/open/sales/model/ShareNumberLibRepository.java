package com.solronix.open.sales.model;

import com.solronix.open.sales.api.XUMSService;
import com.solronix.open.sales.contract.ShareNumberLibContract;
import com.solronix.open.sales.entity.http.resp.LoginRespEntity;

import rx.Observable;

/**
 * The logged-in user's info from the back end (it carries the user's power).
 */
public class ShareNumberLibRepository extends AbsRepository implements ShareNumberLibContract.Model {

    /**
     * Emits the user's info; a refused request ends in an error.
     */
    @Override
    public Observable<LoginRespEntity> getUserInfo() {
        return data(HttpRepository.parse(HttpRepository.getInstance().create(XUMSService.class).userInfo(HttpRepository.body()),
                LoginRespEntity.class));
    }
}
