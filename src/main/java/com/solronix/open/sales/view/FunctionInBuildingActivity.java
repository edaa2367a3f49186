/*
 * Shows a placeholder screen for an unfinished feature, titled with the name passed in the intent
 * and falling back to a fixed string resource.
 */
package com.solronix.open.sales.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPlainActivity;
import com.solronix.open.sales.utils.TitleUtil;

/**
 * A feature still being built: opens with the feature's name as its title and a back button.
 */
public class FunctionInBuildingActivity extends AbsPlainActivity {

    public static final String EXTRA_TITLE = "extra_title";

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, FunctionInBuildingActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    public int titleResId() {
        return R.string.home_function_in_building;
    }

    @Override
    public void initTitle() {
        // The base title is set first so that the extra title can overwrite it.
        super.initTitle();
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // When the extra is missing, the title set by the base class stays.
        if (title != null) {
            new TitleUtil(this).setTitle(View.VISIBLE, title);
        }
    }
}
