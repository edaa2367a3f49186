package com.solronix.open.sales.stub;

/**
 * The sales back-end stand-in's routes for this area.
 */
class LoginRoutes {

    static void register(final SalesServer s) {
    }
}
