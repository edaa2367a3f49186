package com.solronix.open.sales.view;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPlainActivity;

/**
 * Not part of this version: opens with its title and back button.
 */
public class ChangeStoreAddressActivity extends AbsPlainActivity {

    @Override
    public int titleResId() {
        return R.string.home_change_address;
    }
}
