package com.solronix.open.sales.constant;

import java.text.DecimalFormat;

/**
 * App-wide constants.
 */
public class Constant {

    public static class Format {
        /**
         * Money in yuan with two decimals, e.g. 123.45.
         */
        public static final DecimalFormat moneyFormat = new DecimalFormat("0.00");
    }
}
