/*
 * Shows the fifth replace-card step with its title and back button. createIntent packs the order's
 * details into the intent under the five EXTRA_ keys declared here.
 */
package com.solronix.open.sales.view;

import android.content.Context;
import android.content.Intent;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPlainActivity;

/**
 * Not part of this version: opens with its title and back button.
 */
public class ReplaceCardStepFiveActivity extends AbsPlainActivity {

    /**
     * Public so that the code reading the extras can use the same keys as createIntent.
     */
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_SYS_ORDER_ID = "extra_sys_order_id";
    public static final String EXTRA_CREATE_TIME = "extra_create_time";
    public static final String EXTRA_USER_NAME = "extra_user_name";
    public static final String EXTRA_PAPERS_CODE = "extra_papers_code";

    /**
     * Every argument is stored as it is. A null argument is stored as a null string extra, not
     * left out.
     */
    public static Intent createIntent(Context context, String phone, String sysOrderId, String createTime,
                                      String userName, String papersCode) {
        Intent intent = new Intent(context, ReplaceCardStepFiveActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_SYS_ORDER_ID, sysOrderId);
        intent.putExtra(EXTRA_CREATE_TIME, createTime);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra(EXTRA_PAPERS_CODE, papersCode);
        return intent;
    }

    @Override
    public int titleResId() {
        return R.string.replace_card;
    }
}
