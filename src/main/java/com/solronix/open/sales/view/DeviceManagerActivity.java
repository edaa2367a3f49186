/*
 * Shows the Bluetooth devices reported by the presenter and lets the user switch Bluetooth, start
 * or stop scanning, and connect to a device. initCreate binds the views and attaches a
 * DeviceManagerPresenter, and initViews later relies on that presenter. The presenter reports back
 * through onScanStarted, onScanFinished, updateDevices and the Bluetooth callbacks, which keep the
 * switch, the progress bar and the title's right button in step. The right button's tag holds what
 * its next click does, and ScanToggleClickListener reads that tag. When the screen is opened with
 * needReturn true, a connected state seen after a connect attempt ends it with RESULT_OK.
 */
package com.solronix.open.sales.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.kyleduo.switchbutton.SwitchButton;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.solronix.open.sales.R;
import com.solronix.open.sales.adapter.DeviceAdapter;
import com.solronix.open.sales.base.AbsBaseActivity;
import com.solronix.open.sales.contract.DeviceManagerContract;
import com.solronix.open.sales.device.DeviceManager;
import com.solronix.open.sales.entity.DeviceEntity;
import com.solronix.open.sales.entity.view.DeviceItemEntity;
import com.solronix.open.sales.presenter.DeviceManagerPresenter;
import com.solronix.open.sales.utils.TitleUtil;

import java.util.List;

import rx.Subscriber;

/**
 * @description 设备管理Activity
 */

public class DeviceManagerActivity extends AbsBaseActivity<DeviceManagerContract.Presenter>
        implements DeviceManagerContract.View {
    /**
     * Read once in initViews into mNeedFinish. A missing extra counts as false.
     */
    public final static String INTENT_EXTRA_KEY_NEED_RETURN = "extra_key_return";

    /**
     * Tag values for the title's right button, naming the action of its next click: 0 starts a
     * scan and 1 stops it. ScanToggleClickListener treats any Integer tag other than 0 as stop.
     */
    public final static int STATE_START_SCAN = 0;
    public final static int STATE_STOP_SCAN = 1;

    /**
     * Filled by ButterKnife.bind in initCreate and null before it.
     */
    @BindView(R.id.recyclerView_device_manager_activity)
    public RecyclerView mRecyclerView;
    @BindView(R.id.progressBar_device_manager_scan_progress)
    public ProgressBar mProgressBar;
    @BindView(R.id.switchButton_device_manager_activity_bluetooth_switch)
    public SwitchButton mSwitchButtonBluetooth;
    /**
     * Built in initTitle. initViews and the scan callbacks dereference it, so they need initTitle
     * to have run.
     */
    public TitleUtil mTitleUtil;
    public DeviceAdapter mAdapter;
    public boolean mNeedFinish = false;
    /**
     * Only ever set to true, in connect. After any connect attempt, every later connected update
     * in updateDevices can end the screen.
     */
    public boolean isTryConnectDevice = false;


    /**
     * Builds the launch intent. needReturn true makes the screen close itself with RESULT_OK once
     * a device connects.
     */
    public static Intent createIntent(Context context, boolean needReturn) {
        Intent intent = new Intent(context, DeviceManagerActivity.class);
        intent.putExtra(INTENT_EXTRA_KEY_NEED_RETURN, needReturn);
        return intent;
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
        // Binding comes before the presenter is attached, so the @BindView fields are set when any
        // presenter code reaches the view.
        ButterKnife.bind(this);
        mPresenter = new DeviceManagerPresenter();
        mPresenter.attachView(this, savedInstanceState);
    }

    @Override
    public void initTitle() {
        mTitleUtil = new TitleUtil(this);
        // The right button starts hidden with the rescan label and no tag. The scan callbacks and
        // initViews give it a label and a tag.
        mTitleUtil
                .setLeftButton(0, R.string.back, R.drawable.selector_bg_title_left_back, new DeviceManagerCloseClickListener(this))
                .setTitle(0, R.string.device_manager)
                .setRightButton(View.GONE, R.string.rescan, new ScanToggleClickListener(this));
    }

    @Override
    public int initContentResId() {
        return R.layout.activity_device_manager;
    }

    @Override
    public void initViews() {
        // The list is vertical, with a 1-pixel divider after every row including the last, and no
        // side margins.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .marginResId(R.dimen.view_common_zero_padding, R.dimen.view_common_zero_padding)
                        .color(ContextCompat.getColor(getActivity(), R.color.colorDivider))
                        .size(1)
                        .showLastDivider()
                        .build()
        );
        // Replacing the adapter drops any rows shown earlier. clearDevices and onBluetoothDisabled
        // empty this same adapter.
        mAdapter = new DeviceAdapter(this, getLayoutInflater());
        mRecyclerView.setAdapter(mAdapter);
        // When Bluetooth is already on, the UI is put into the scanning state before startScan. The tag
        // becomes STATE_STOP_SCAN so the first click stops the scan. The NoEvent setter keeps
        // onCheckedChanged from firing.
        if (mPresenter.isBluetoothEnabled()) {
            mSwitchButtonBluetooth.setCheckedImmediatelyNoEvent(true);
            mTitleUtil.setRightButtonVisibility(View.VISIBLE);
            mTitleUtil.getRightButton().setText(R.string.stop_scan);
            mTitleUtil.getRightButton().setTag(STATE_STOP_SCAN);
            mProgressBar.setVisibility(View.VISIBLE);
            mPresenter.startScan();
        } else {
            mSwitchButtonBluetooth.setCheckedImmediatelyNoEvent(false);
            mTitleUtil.setRightButtonVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
        // mNeedFinish is read after the optional scan start. It only matters when updateDevices
        // runs.
        mNeedFinish = getIntent().getBooleanExtra(INTENT_EXTRA_KEY_NEED_RETURN, false);
    }

    @Override
    public void onScanStarted() {
        // The tag becomes 1, so the next click on the right button calls stopScan.
        mTitleUtil.setRightButtonVisibility(View.VISIBLE);
        mTitleUtil.getRightButton().setText(R.string.stop_scan);
        mTitleUtil.getRightButton().setTag(STATE_STOP_SCAN);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScanFinished() {
        // The tag goes back to 0, so the next click calls startScan. The label changes to rescan
        // and the progress bar hides.
        mTitleUtil.setRightButtonVisibility(View.VISIBLE);
        mTitleUtil.getRightButton().setText(R.string.rescan);
        mTitleUtil.getRightButton().setTag(STATE_START_SCAN);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void updateDevices(List<DeviceItemEntity> devices) {
        // Rows are refreshed first, so they are set even when the screen then closes.
        mAdapter.setData(devices);
        // All three must hold. With needReturn false the screen stays open even after a connect.
        // With needReturn true but no connect attempted, an already connected device does not
        // close it either.
        if (DeviceManager.getInstance().isConnected() && mNeedFinish && isTryConnectDevice) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBluetoothEnabled() {
        // NoEvent keeps onCheckedChanged from running again while the switch follows the real
        // Bluetooth state. The button's label and tag are left as they were.
        if (!mSwitchButtonBluetooth.isChecked()) {
            mSwitchButtonBluetooth.setCheckedImmediatelyNoEvent(true);
        }
        mTitleUtil.setRightButtonVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBluetoothDisabled() {
        // Unchecking without an event avoids calling disableBluetooth again. The device list is
        // cleared because no scan results apply while Bluetooth is off.
        if (mSwitchButtonBluetooth.isChecked()) {
            mSwitchButtonBluetooth.setCheckedImmediatelyNoEvent(false);
        }
        mTitleUtil.setRightButtonVisibility(View.GONE);
        mAdapter.clear();
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void clearDevices() {
        mAdapter.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a permission revoked while the app was in the background is
        // caught on return. A refusal or an error closes the screen, and an error also shows a
        // toast.
        requestPermission(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(R.string.check_bluetooth_permission);
                        finish();
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            if (mPresenter.isBluetoothEnabled()) {
                                // The UI is touched only when the switch disagrees with the
                                // Bluetooth state, so a consistent screen is not reset.
                                if (!mSwitchButtonBluetooth.isChecked()) {
                                    mSwitchButtonBluetooth.setCheckedImmediatelyNoEvent(true);
                                    onScanStarted();
                                }
                            } else {
                                // Progress is hidden whenever Bluetooth is off, even if the
                                // switch is already off.
                                mProgressBar.setVisibility(View.GONE);
                                if (mSwitchButtonBluetooth.isChecked()) {
                                    mSwitchButtonBluetooth.setCheckedImmediatelyNoEvent(false);
                                    mTitleUtil.setRightButtonVisibility(View.GONE);
                                    mAdapter.clear();
                                }
                            }
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Programmatic changes use the NoEvent setter to stay out of this handler. The plain
     * setChecked below does re-enter it with false and so reaches disableBluetooth.
     */
    @OnCheckedChanged(R.id.switchButton_device_manager_activity_bluetooth_switch)
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // Turning the switch on asks for location and Bluetooth permissions. If they are
            // granted while the presenter is not scanning, Bluetooth is turned on and a scan
            // starts; if refused, the switch is turned back off with a toast. Errors are ignored.
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean granted) {
                    // A grant that arrives while a scan is already running does nothing, which
                    // avoids a second startScan.
                    if (granted && !mPresenter.isScanning()) {
                        mPresenter.startScan();
                    } else if (!granted) {
                        // Closes any progress dialog before the switch is reset.
                        dismissProgressDialog();
                        mSwitchButtonBluetooth.setChecked(false);
                        showToast(R.string.please_check_open_bluetooth_permission);
                    }
                }
            });
        } else {
            mPresenter.disableBluetooth();
        }
    }

    @Override
    public void connect(DeviceEntity deviceEntity) {
        // Set before the presenter connects, so that an updateDevices call caused by the
        // connection already sees the attempt.
        isTryConnectDevice = true;
        mPresenter.connect(deviceEntity);
    }

    @Override
    public void disconnect() {
        // Only forwards to the presenter. isTryConnectDevice stays true.
        mPresenter.disconnect();
    }
}
