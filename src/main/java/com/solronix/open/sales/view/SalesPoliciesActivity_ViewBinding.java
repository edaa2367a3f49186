/*
 * Wires six text entries of the sales policies screen to one shared handler, onViewClicked. That
 * handler receives the tapped view, so it must tell the entries apart by id. No views are stored
 * on the activity; the binding keeps each one itself only so unbind can detach its listener.
 * Binding happens in the constructor, and unbind releases everything once.
 */
package com.solronix.open.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solronix.open.sales.R;

/**
 * SalesPoliciesActivity's ButterKnife view binding.
 */
public class SalesPoliciesActivity_ViewBinding implements Unbinder {
    public SalesPoliciesActivity target;

    /**
     * There is one field per clickable entry. Each holds the view that received a listener, and
     * unbind nulls it after detaching that listener.
     */
    public View textViewSalesPoliciesActivityCommissionRaidersView;
    public View textViewSalesPoliciesActivityRefundsDescView;
    public View textViewSalesPoliciesActivityIncentivePolicyView;
    public View textViewSalesPoliciesActivityCooperationExplainView;
    public View textViewSalesPoliciesActivitySalesDiscountView;
    public View textViewSalesPoliciesActivitySellUnicomCardView;

    @UiThread
    public SalesPoliciesActivity_ViewBinding(SalesPoliciesActivity target) {
        // Uses the window's decor view as the search root, so it works only after the activity has
        // set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalesPoliciesActivity_ViewBinding(final SalesPoliciesActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception when the id is absent from the layout,
        // naming the method that needed the view.
        view = Utils.findRequiredView(source, R.id.textView_sales_policies_activity_commission_raiders, "method 'onViewClicked'");
        textViewSalesPoliciesActivityCommissionRaidersView = view;
        // ButterKnife's debounce flag is shared by all debouncing listeners. Tapping two entries
        // before the main thread runs its next posted task therefore delivers only the first tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The refunds entry follows the same pattern: look up the view, keep it, and attach a
        // listener that forwards the view.
        view = Utils.findRequiredView(source, R.id.textView_sales_policies_activity_refunds_desc, "method 'onViewClicked'");
        textViewSalesPoliciesActivityRefundsDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.textView_sales_policies_activity_incentive_policy, "method 'onViewClicked'");
        textViewSalesPoliciesActivityIncentivePolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.textView_sales_policies_activity_cooperation_explain, "method 'onViewClicked'");
        textViewSalesPoliciesActivityCooperationExplainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.textView_sales_policies_activity_sales_discount, "method 'onViewClicked'");
        textViewSalesPoliciesActivitySalesDiscountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the last of the six entries. Adding a seventh needs a field, a lookup here and a
        // matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.textView_sales_policies_activity_sell_unicom_card, "method 'onViewClicked'");
        textViewSalesPoliciesActivitySellUnicomCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SalesPoliciesActivity target = this.target;
        // Guards against a second call, which throws here instead of dereferencing views already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener drops the captured activity reference from the view, and then the
        // field is cleared.
        textViewSalesPoliciesActivityCommissionRaidersView.setOnClickListener(null);
        textViewSalesPoliciesActivityCommissionRaidersView = null;
        textViewSalesPoliciesActivityRefundsDescView.setOnClickListener(null);
        textViewSalesPoliciesActivityRefundsDescView = null;
        textViewSalesPoliciesActivityIncentivePolicyView.setOnClickListener(null);
        textViewSalesPoliciesActivityIncentivePolicyView = null;
        textViewSalesPoliciesActivityCooperationExplainView.setOnClickListener(null);
        textViewSalesPoliciesActivityCooperationExplainView = null;
        textViewSalesPoliciesActivitySalesDiscountView.setOnClickListener(null);
        textViewSalesPoliciesActivitySalesDiscountView = null;
        textViewSalesPoliciesActivitySellUnicomCardView.setOnClickListener(null);
        textViewSalesPoliciesActivitySellUnicomCardView = null;
    }
}
