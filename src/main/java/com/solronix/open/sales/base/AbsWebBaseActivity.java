package com.solronix.open.sales.base;

import com.solronix.open.sales.IWebPresenter;

/**
 * Base of screens whose presenter serves web pages through the JS bridge.
 */
public abstract class AbsWebBaseActivity<P extends IWebPresenter> extends AbsBaseActivity<P> {
}
