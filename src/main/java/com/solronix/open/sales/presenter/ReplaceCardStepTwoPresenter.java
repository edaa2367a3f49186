/*
 * Checks a phone's entered call-log rows against the back end and reports card-reader state for
 * the same screen. verifyCallLog first checks the minimum row count locally, then stamps
 * callLogTime, then runs the model query under a progress dialog; the result goes to
 * setVerifyCallLogResult. Card number and connection state come from the DeviceManager singleton,
 * and onDeviceEvent makes the view recheck the reader on connect or disconnect.
 */
package com.solronix.open.sales.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.ReplaceCardStepTwoContract;
import com.solronix.open.sales.device.DeviceManager;
import com.solronix.open.sales.entity.http.CallLogEntity;
import com.solronix.open.sales.entity.http.resp.ReplaceCardVerifyCallLogRespEntity;
import com.solronix.open.sales.model.ReplaceCardStepTwoRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

public class ReplaceCardStepTwoPresenter extends AbsPresenter<ReplaceCardStepTwoContract.View, ReplaceCardStepTwoContract.Model> implements ReplaceCardStepTwoContract.Presenter {

    private String callLogTime;

    @Override
    public void attachView(ReplaceCardStepTwoContract.View view, @Nullable Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        model = new ReplaceCardStepTwoRepository();
        model.init(this.view.getAppContext());
    }

    /**
     * Sends the entered rows of the phone when there are at least minCallLog of them.
     */
    @Override
    public void verifyCallLog(String phone, List<CallLogEntity> logs, String minCallLog) {
        // An empty minCallLog means no minimum. With "3" and two rows, the toast appears and
        // nothing is sent. A non-numeric minCallLog makes parseInt throw.
        if (logs.size() < (TextUtils.isEmpty(minCallLog) ? 0 : Integer.parseInt(minCallLog))) {
            view.showToast(view.getAppContext().getString(R.string.replace_step_two_enter_at_least, minCallLog));
            return;
        }
        view.showProgressDialog(R.string.replace_step_two_verifying);
        // The time is stamped when the request starts, before any answer, so it is set even if the
        // check then fails. The fixed locale keeps the format independent of the device setting.
        callLogTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        subscriptions.add(model.queryCallLog(phone, logs)
                .subscribe(new Subscriber<ReplaceCardVerifyCallLogRespEntity>() {
                    @Override
                    public void onNext(ReplaceCardVerifyCallLogRespEntity entity) {
                        view.setVerifyCallLogResult(entity);
                    }

                    // The dialog closes here or in onError, after onNext has already passed the
                    // result on.
                    @Override
                    public void onCompleted() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog();
                        // The generic fail toast shows only when handleFailure does not take the
                        // error itself.
                        if (!handleFailure(e, true)) {
                            view.showToast(R.string.replace_step_two_verify_fail);
                        }
                    }
                })
        );
    }

    /**
     * @return when the rows were last sent for checking, or null
     */
    @Override
    public String getCallLogTime() {
        return callLogTime;
    }

    @Override
    public String getCardNo() {
        return DeviceManager.getInstance().getCardNo();
    }

    @Override
    public boolean isDeviceConnected() {
        return DeviceManager.getInstance().isConnected();
    }

    @Override
    public void onDeviceEvent(int event, Object args) {
        // Other events are ignored, and nothing happens while no view is set.
        if (view != null && (event == DeviceManager.EVENT_DEVICE_CONNECTED || event == DeviceManager.EVENT_DEVICE_DISCONNECTED)) {
            view.checkBleState();
        }
    }
}
