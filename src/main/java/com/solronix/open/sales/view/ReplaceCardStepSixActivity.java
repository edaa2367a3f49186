/*
 * Builds the launch intent for the sixth replace-card step and supplies the screen's title
 * resource. The intent carries the phone, the system order id and the creation time as string
 * extras.
 */
package com.solronix.open.sales.view;

import android.content.Context;
import android.content.Intent;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPlainActivity;

/**
 * Not part of this version: opens with its title and back button.
 */
public class ReplaceCardStepSixActivity extends AbsPlainActivity {

    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_SYS_ORDER_ID = "extra_sys_order_id";
    public static final String EXTRA_CREATE_TIME = "extra_create_time";

    /**
     * Each argument goes under its own key, so the receiving screen must read the extras with
     * these three constants.
     */
    public static Intent createIntent(Context context, String phone, String sysOrderId, String createTime) {
        Intent intent = new Intent(context, ReplaceCardStepSixActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_SYS_ORDER_ID, sysOrderId);
        intent.putExtra(EXTRA_CREATE_TIME, createTime);
        return intent;
    }

    @Override
    public int titleResId() {
        return R.string.replace_card;
    }
}
