/*
 * Runs the second step of replacing a card. The phone number, minimum and maximum call-log counts
 * and day limit arrive as string extras; from them it fills the phone label, a call-log list
 * adapter and a notice. The button sends the adapter's entered call logs to the presenter, which
 * answers through setVerifyCallLogResult; that switches the screen to a success or retry state and
 * passes the returned mail list to the adapter. After success, the button opens step three only
 * when the presenter reports a connected device, and otherwise offers to connect one.
 * checkBleState rebuilds the title's right button from the same connection check each time the
 * screen starts.
 */
package com.solronix.open.sales.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.solronix.open.sales.R;
import com.solronix.open.sales.adapter.ReplaceCardCallLogAdapter;
import com.solronix.open.sales.base.AbsBaseActivity;
import com.solronix.open.sales.contract.ReplaceCardStepTwoContract;
import com.solronix.open.sales.entity.http.resp.ReplaceCardVerifyCallLogRespEntity;
import com.solronix.open.sales.presenter.ReplaceCardStepTwoPresenter;
import com.solronix.open.sales.utils.DialogUtil;
import com.solronix.open.sales.utils.TitleUtil;

public class ReplaceCardStepTwoActivity extends AbsBaseActivity<ReplaceCardStepTwoContract.Presenter> implements ReplaceCardStepTwoContract.View {
    /**
     * Intent extra keys. createIntent stores every value as a String and initViews and onClick
     * read them back with getStringExtra, so the counts and the day limit stay strings throughout.
     */
    public static final String INTENT_PHONE = "extra_intent_phone";
    public static final String INTENT_MIN_CALL_LOG = "extra_intent_min_call_log";
    public static final String INTENT_MAX_CALL_LOG = "extra_intent_max_call_log";
    public static final String INTENT_DAY_LIMIT = "extra_intent_day_limit";
    @BindView(R.id.textView_replace_card_step_two_phone)
    public TextView mTextViewPhone;
    @BindView(R.id.textView_replace_card_step_two_phone_wrong)
    public TextView mTextViewPhoneWrong;
    @BindView(R.id.rv_replace_card_step_two)
    public RecyclerView mRecyclerView;
    @BindView(R.id.button_replace_card_step_two)
    public Button mButton;
    @BindView(R.id.textView_replace_card_step_two_notice)
    public TextView mTextViewNotice;

    /**
     * Kept so checkBleState can replace the right title button later; checkBleState dereferences
     * it, so it relies on initTitle having run first.
     */
    public TitleUtil mTitleUtil;
    public ReplaceCardCallLogAdapter mAdapter;
    /**
     * Created on the first missing-device prompt and reused afterwards; later prompts only reset
     * its two listeners.
     */
    public Dialog mConnectDeviceDialog;


    /**
     * All four arguments are stored as strings under the keys above; a null argument is simply
     * read back as null.
     */
    public static Intent createIntent(Context context, String phone, String minCallLog, String maxCallLog, String dayLimit) {
        Intent intent = new Intent(context, ReplaceCardStepTwoActivity.class);
        intent.putExtra(INTENT_PHONE, phone);
        intent.putExtra(INTENT_MIN_CALL_LOG, minCallLog);
        intent.putExtra(INTENT_MAX_CALL_LOG, maxCallLog);
        intent.putExtra(INTENT_DAY_LIMIT, dayLimit);
        return intent;
    }

    @Override
    public int initContentResId() {
        return R.layout.activity_replace_card_step_two;
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
        // Fills the @BindView fields. Every later use of the views depends on this running first.
        ButterKnife.bind(this);
        mPresenter = new ReplaceCardStepTwoPresenter();
        mPresenter.attachView(this, savedInstanceState);
    }

    @Override
    public void initTitle() {
        mTitleUtil = new TitleUtil(this).setLeftButton(0, R.string.back, -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        })
                .setTitle(0, R.string.replace_card);
    }

    @Override
    public void initViews() {
        mTextViewPhone.setText(getIntent().getStringExtra(INTENT_PHONE));
        mAdapter = new ReplaceCardCallLogAdapter(this, getIntent().getStringExtra(INTENT_MAX_CALL_LOG));
        // Stable ids make RecyclerView rely on the adapter's getItemId returning a distinct,
        // unchanging id for each row.
        mAdapter.setHasStableIds(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // One-pixel divider in the divider color, inset by the large padding on the left and zero
        // on the right, drawn after the last row as well.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .marginResId(R.dimen.view_common_large_padding, R.dimen.view_common_zero_padding)
                .color(ContextCompat.getColor(getActivity(), R.color.colorDivider))
                .size(1)
                .showLastDivider()
                .build());
        mRecyclerView.setAdapter(mAdapter);

        String minCallLog = getIntent().getStringExtra(INTENT_MIN_CALL_LOG);
        String dayLimit = getIntent().getStringExtra(INTENT_DAY_LIMIT);
        // The day limit is passed before the minimum call-log count, so the placeholders in
        // replace_step_two_notice must take them in that order.
        mTextViewNotice.setText(String.format(getString(R.string.replace_step_two_notice), dayLimit, minCallLog));
    }

    @OnClick({R.id.button_replace_card_step_two})
    public void onClick(View view) {
        // The button label doubles as state. Once it reads next_step, clicks stop re-verifying:
        // they prompt for a device connection when none is present, else go on to step three.
        if (getString(R.string.next_step).equals(mButton.getText())) {
            if (!mPresenter.isDeviceConnected()) {
                showDeviceIsDisConnectedDialog();
            } else {
                startActivity(ReplaceCardStepThreeActivity.createIntent(this, getIntent().getStringExtra(INTENT_PHONE)));
            }
            return;
        }
        // Sends the phone, the call logs currently held by the adapter and the minimum count; the
        // result comes back through setVerifyCallLogResult.
        mPresenter.verifyCallLog(getIntent().getStringExtra(INTENT_PHONE), mAdapter.getCallLogs()
                , getIntent().getStringExtra(INTENT_MIN_CALL_LOG));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from DeviceManagerActivity refreshes the title's
        // device button.
        checkBleState();
    }

    @Override
    public void setVerifyCallLogResult(ReplaceCardVerifyCallLogRespEntity entity) {
        // A null result leaves the screen exactly as it was, including the button label.
        if (entity == null) return;
        // Only status "1" counts as success. Any other status, null included, takes the retry
        // branch, because "1".equals(null) is false.
        if ("1".equals(entity.getStatus())) {
            mTextViewNotice.setText(R.string.replace_step_two_verify_success);
            mTextViewNotice.setTextColor(ContextCompat.getColor(this, R.color.green));
            mButton.setText(R.string.next_step);
            mTextViewPhoneWrong.setVisibility(View.GONE);
        } else {
            // The label embeds the remaining attempts, for example a restNums of 2 gives a label
            // ending in "2次)". Because it no longer matches next_step, the next click verifies
            // again.
            String retryLabel = "重新验证(剩余" + entity.getRestNums() + "次)";
            mButton.setText(retryLabel);
            mTextViewPhoneWrong.setVisibility(View.VISIBLE);
        }
        // Runs on success and failure alike, so the adapter always gets the returned mail list.
        mAdapter.setMailList(entity.getMailList());
    }

    private void showDeviceIsDisConnectedDialog() {
        // The first call builds the dialog; later calls keep the same instance and only replace
        // its confirm and cancel listeners.
        if (mConnectDeviceDialog == null) {
            mConnectDeviceDialog = DialogUtil.createConnectDeviceDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    mConnectDeviceDialog.dismiss();
                    startActivity(DeviceManagerActivity.createIntent(getActivity(), true));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mConnectDeviceDialog.dismiss();
                }
            });
        } else {
            DialogUtil.resetConnectDeviceDialog(mConnectDeviceDialog, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    mConnectDeviceDialog.dismiss();
                    startActivity(DeviceManagerActivity.createIntent(getActivity(), true));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mConnectDeviceDialog.dismiss();
                }
            });
        }
        // Skips show() when the dialog is already on screen, so repeated clicks do not stack it.
        if (!mConnectDeviceDialog.isShowing()) {
            mConnectDeviceDialog.show();
        }
    }

    @Override
    public void checkBleState() {
        // The ternary picks one of two setRightButton calls and chains setRightTextColor onto
        // whichever it returns. Connected shows the presenter's card number in green; otherwise it
        // shows device_not_connected in white.
        boolean connected = mPresenter.isDeviceConnected();
        (connected
                ? mTitleUtil.setRightButton(0, mPresenter.getCardNo(), R.drawable.icon_xh_equipment_02, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new disconnect dialog is built on every click and not kept in a field; its
                // confirm opens the device manager with false.
                Dialog dialog = DialogUtil.createDisconnectDeviceDialog(ReplaceCardStepTwoActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(DeviceManagerActivity.createIntent(ReplaceCardStepTwoActivity.this, false));
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        })
                : mTitleUtil.setRightButton(0, getString(R.string.device_not_connected), R.drawable.icon_xh_equipment_01, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes true here, as the missing-device dialog does, while the disconnect dialog
                // passes false.
                startActivity(DeviceManagerActivity.createIntent(ReplaceCardStepTwoActivity.this, true));
            }
        })).setRightTextColor(connected ? R.color.green : android.R.color.white);
    }
}
