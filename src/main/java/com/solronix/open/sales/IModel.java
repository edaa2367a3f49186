package com.solronix.open.sales;

import android.content.Context;

/**
 * Data side of a screen (MVP).
 */
public interface IModel {

    void init(Context context);

    void destroy();
}
