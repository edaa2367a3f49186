/*
 * Shows the permit management screen with its title and back button. createIntent is the way to
 * open it with a permit attached.
 */
package com.solronix.open.sales.view;

import android.content.Context;
import android.content.Intent;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPlainActivity;
import com.solronix.open.sales.contract.PermitManagementContract;
import com.solronix.open.sales.entity.ShqpEntity;

/**
 * Not part of this version: opens with its title and back button.
 */
public class PermitManagementActivity extends AbsPlainActivity {

    public static Intent createIntent(Context context, ShqpEntity permit) {
        Intent intent = new Intent(context, PermitManagementActivity.class);
        // The permit is stored under PermitManagementContract.EXTRA_KEY_BEAN, so whatever reads it
        // must use that same key.
        intent.putExtra(PermitManagementContract.EXTRA_KEY_BEAN, permit);
        return intent;
    }

    @Override
    public int titleResId() {
        return R.string.home_permit_management;
    }
}
