/*
 * Shows a fixed menu of sales-policy entries on the activity_about layout and opens each one in
 * CommonWebActivity. A click picks a title string and a fixed URL, takes the tag from the
 * presenter, and for some entries logs an event first. initViews does nothing, because the
 * ButterKnife click binding handles all the behavior.
 */
package com.solronix.open.sales.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsBaseActivity;
import com.solronix.open.sales.contract.SalesPoliciesContract;
import com.solronix.open.sales.presenter.SalesPoliciesPresenter;
import com.solronix.open.sales.utils.TitleUtil;

public class SalesPoliciesActivity extends AbsBaseActivity<SalesPoliciesContract.Presenter> implements SalesPoliciesContract.View {

    @Override
    public int initContentResId() {
        // The six ids in the @OnClick below must exist in this layout, since ButterKnife requires
        // views bound without @Optional.
        return R.layout.activity_about;
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mPresenter = new SalesPoliciesPresenter();
        mPresenter.attachView(this, savedInstanceState);
    }

    @Override
    public void initTitle() {
        new TitleUtil(this)
                .setLeftButton(0, R.string.back, R.drawable.selector_bg_title_left_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setTitle(0, R.string.policies);
    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.textView_sales_policies_activity_commission_raiders
            , R.id.textView_sales_policies_activity_refunds_desc
            , R.id.textView_sales_policies_activity_incentive_policy
            , R.id.textView_sales_policies_activity_cooperation_explain
            , R.id.textView_sales_policies_activity_sales_discount
            , R.id.textView_sales_policies_activity_sell_unicom_card
    })
    public void onViewClicked(View view) {
        // Each handled case assigns all four locals, and the default case returns, so
        // startActivity only runs once all of them are set.
        String url;
        String tag;
        String title;
        Activity activity;
        switch (view.getId()) {
            case R.id.textView_sales_policies_activity_commission_raiders:
                // Only the commission, incentive and sell-card entries log an event before
                // opening; the other three do not.
                mPresenter.logEvent("C009");
                activity = getActivity();
                tag = mPresenter.getTag();
                title = getString(R.string.commission_raiders);
                url = "https://portal.example:443/raiders/index.html";
                break;
            case R.id.textView_sales_policies_activity_cooperation_explain:
                activity = getActivity();
                tag = mPresenter.getTag();
                title = getString(R.string.cooperation_explain);
                url = "https://kb.example/unicomCooperationExplain.html";
                break;
            case R.id.textView_sales_policies_activity_incentive_policy:
                mPresenter.logEvent("C010");
                activity = getActivity();
                tag = mPresenter.getTag();
                title = getString(R.string.incentive_policy);
                url = "https://portal.example:443/kmweb/2020010900/pages/views/ext/excitation.html";
                break;
            case R.id.textView_sales_policies_activity_refunds_desc:
                activity = getActivity();
                tag = mPresenter.getTag();
                title = getString(R.string.refunds_desc);
                url = "https://portal.example:443/refundExplain.html";
                break;
            case R.id.textView_sales_policies_activity_sales_discount:
                activity = getActivity();
                tag = mPresenter.getTag();
                title = getString(R.string.sales_discount);
                url = "https://portal.example:443/kmweb/2020010900/pages/views/ext/discount.html";
                break;
            case R.id.textView_sales_policies_activity_sell_unicom_card:
                mPresenter.logEvent("C008");
                activity = getActivity();
                tag = mPresenter.getTag();
                title = getString(R.string.sell_unicom_card_policy);
                url = "https://kb.example/ucsellcard/unicomSellCard.html";
                break;
            default:
                return;
        }
        // The last argument is true for every entry.
        startActivity(CommonWebActivity.createIntent(activity, tag, title, url, true));

    }
}
