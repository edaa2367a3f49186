package com.solronix.open.sales.presenter;

import com.solronix.open.sales.IModel;
import com.solronix.open.sales.IView;
import com.solronix.open.sales.base.AbsPresenter;

/**
 * Presenter of the screens that need only the common presenter behaviour.
 */
public class CommPresenter extends AbsPresenter<IView, IModel> {
}
