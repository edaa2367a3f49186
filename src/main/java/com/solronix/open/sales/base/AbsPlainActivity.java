package com.solronix.open.sales.base;

import android.os.Bundle;
import android.view.View;

import com.solronix.open.sales.IPresenter;
import com.solronix.open.sales.R;
import com.solronix.open.sales.utils.TitleUtil;

/**
 * A screen whose content is not part of this version: it opens with its title and a back button.
 */
public abstract class AbsPlainActivity extends AbsBaseActivity<IPresenter> {

    public abstract int titleResId();

    @Override
    public int initContentResId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
    }

    @Override
    public void initTitle() {
        new TitleUtil(this).setLeftButton(View.VISIBLE, R.string.back, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(View.VISIBLE, titleResId());
    }

    @Override
    public void initViews() {
    }
}
