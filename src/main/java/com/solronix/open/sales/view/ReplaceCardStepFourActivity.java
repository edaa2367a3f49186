package com.solronix.open.sales.view;

import android.app.Activity;
import android.content.Intent;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPlainActivity;
import com.solronix.open.sales.entity.http.resp.ReplaceCardOrderRecoverRespEntity;

/**
 * Not part of this version: opens with its title and back button.
 */
public class ReplaceCardStepFourActivity extends AbsPlainActivity {

    public static final String EXTRA_ORDER = "extra_order";

    /**
     * Resumes the order at this step.
     */
    public static void start(Activity activity, ReplaceCardOrderRecoverRespEntity order) {
        Intent intent = new Intent(activity, ReplaceCardStepFourActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        activity.startActivity(intent);
    }

    @Override
    public int titleResId() {
        return R.string.replace_card;
    }
}
