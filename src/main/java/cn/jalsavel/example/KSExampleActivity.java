package cn.jalsavel.example;

import com.solronix.open.sales.R;

import cn.jalsavel.kssdk.activity.KSBaseActivity;

/**
 * Example SDK screen: KSBaseActivity wires back_rl of its layout to Back through the click filter.
 */
public class KSExampleActivity extends KSBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.ks_example;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
