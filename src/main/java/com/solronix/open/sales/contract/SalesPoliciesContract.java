package com.solronix.open.sales.contract;

import com.solronix.open.sales.IModel;
import com.solronix.open.sales.IPresenter;
import com.solronix.open.sales.IView;

/**
 * The sales policies list: the view opens the pages, the presenter records the click events.
 */
public interface SalesPoliciesContract {

    interface View extends IView<Presenter> {
    }

    interface Presenter extends IPresenter<View, IModel> {
    }
}
