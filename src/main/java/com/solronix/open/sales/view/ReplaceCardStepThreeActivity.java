/*
 * Builds the launch intent for the third replace-card step, with the phone number as its only
 * extra, and supplies the title resource.
 */
package com.solronix.open.sales.view;

import android.content.Context;
import android.content.Intent;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPlainActivity;

/**
 * Not part of this version: opens with its title and back button.
 */
public class ReplaceCardStepThreeActivity extends AbsPlainActivity {

    /**
     * This is the same key string as the step-six screen's phone extra, so either constant reads
     * the same value.
     */
    public static final String EXTRA_PHONE = "extra_phone";

    public static Intent createIntent(Context context, String phone) {
        Intent intent = new Intent(context, ReplaceCardStepThreeActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        return intent;
    }

    @Override
    public int titleResId() {
        return R.string.replace_card;
    }
}
