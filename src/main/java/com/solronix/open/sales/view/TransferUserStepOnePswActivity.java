package com.solronix.open.sales.view;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPlainActivity;

/**
 * Not part of this version: opens with its title and back button.
 */
public class TransferUserStepOnePswActivity extends AbsPlainActivity {

    @Override
    public int titleResId() {
        return R.string.transfer_user;
    }
}
