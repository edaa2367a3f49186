package com.solronix.open.sales.model;

import com.solronix.open.sales.api.XUMSService;
import com.solronix.open.sales.contract.ReplaceCardStepTwoContract;
import com.solronix.open.sales.entity.http.CallLogEntity;
import com.solronix.open.sales.entity.http.resp.ReplaceCardVerifyCallLogRespEntity;
import com.solronix.open.sales.throwable.ResultCodeException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Sends the entered call-log rows of the phone to the back end, which checks them against the phone's call log.
 */
public class ReplaceCardStepTwoRepository extends AbsRepository implements ReplaceCardStepTwoContract.Model {

    /**
     * Emits the verdict; a result code other than "200" ends in a {@link ResultCodeException}.
     */
    @Override
    public Observable<ReplaceCardVerifyCallLogRespEntity> queryCallLog(String phone, List<CallLogEntity> logs) {
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("callLogs", logs);
        return data(HttpRepository.parse(HttpRepository.getInstance().create(XUMSService.class).verifyCallLog(HttpRepository.body(body)),
                ReplaceCardVerifyCallLogRespEntity.class));
    }
}
