package com.solronix.open.sales.presenter;

import com.solronix.open.sales.IModel;
import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.SalesPoliciesContract;

/**
 * Presenter of the sales policies list; logEvent stores the code with the other user actions.
 */
public class SalesPoliciesPresenter extends AbsPresenter<SalesPoliciesContract.View, IModel> implements SalesPoliciesContract.Presenter {
}
