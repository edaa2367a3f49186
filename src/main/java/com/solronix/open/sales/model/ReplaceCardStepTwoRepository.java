package com.solronix.open.sales.model;

import android.content.Context;

import com.solronix.open.sales.api.XUMSService;
import com.solronix.open.sales.contract.ReplaceCardStepTwoContract;
import com.solronix.open.sales.entity.http.CallLogEntity;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;
import com.solronix.open.sales.entity.http.resp.ReplaceCardVerifyCallLogRespEntity;
import com.solronix.open.sales.throwable.ResultCodeException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Sends the entered call-log rows of the phone to the back end, which checks them against the phone's call log.
 */
public class ReplaceCardStepTwoRepository implements ReplaceCardStepTwoContract.Model {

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
     * Emits the verdict; a result code other than "200" ends in a {@link ResultCodeException}.
     */
    @Override
    public Observable<ReplaceCardVerifyCallLogRespEntity> queryCallLog(String phone, List<CallLogEntity> logs) {
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("callLogs", logs);
        return HttpRepository.parse(HttpRepository.M().create(XUMSService.class).verifyCallLog(HttpRepository.body(body)),
                ReplaceCardVerifyCallLogRespEntity.class)
                .map(new Func1<HttpRespEntity<ReplaceCardVerifyCallLogRespEntity>, ReplaceCardVerifyCallLogRespEntity>() {
                    @Override
                    public ReplaceCardVerifyCallLogRespEntity call(HttpRespEntity<ReplaceCardVerifyCallLogRespEntity> r) {
                        if (!"200".equals(r.getCode())) {
                            throw new ResultCodeException(r.getCode(), r.getMsg());
                        }
                        return r.getData();
                    }
                });
    }
}
