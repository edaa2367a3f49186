package com.solronix.open.sales.adapter;

import android.view.LayoutInflater;

import com.solronix.open.sales.R;
import com.solronix.open.sales.contract.MessageContract;

/**
 * Rows of the system, activity and popularize messages.
 */
public class SystemMessageAdapter extends AbsMessageAdapter {

    public SystemMessageAdapter(LayoutInflater inflater, MessageContract.View view) {
        super(inflater, view);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_message_system;
    }
}
