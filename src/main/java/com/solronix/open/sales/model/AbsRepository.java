package com.solronix.open.sales.model;

import android.content.Context;

import com.solronix.open.sales.IModel;
import com.solronix.open.sales.db.CommDbSource;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;
import com.solronix.open.sales.throwable.ResultCodeException;

import rx.Observable;
import rx.functions.Func1;

/**
 * Base of the repositories: holds the context from init to destroy and reads the logged-in user.
 */
public abstract class AbsRepository implements IModel {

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
     * @return the stored logged-in user, or null
     */
    public UserEntity getUser() {
        return CommDbSource.getInstance(mContext).getUser();
    }

    /**
     * Emits the reply's data; a result code other than "200" ends in a {@link ResultCodeException}.
     */
    protected static <T> Observable<T> data(Observable<HttpRespEntity<T>> replies) {
        return replies.map(new Func1<HttpRespEntity<T>, T>() {
            @Override
            public T call(HttpRespEntity<T> r) {
                if (!"200".equals(r.getCode())) {
                    throw new ResultCodeException(r.getCode(), r.getMsg());
                }
                return r.getData();
            }
        });
    }
}
