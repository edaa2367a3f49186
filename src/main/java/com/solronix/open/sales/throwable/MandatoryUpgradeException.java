package com.solronix.open.sales.throwable;

/**
 * Signals that the server requires an upgrade before anything else; the upgrade dialog is shown elsewhere.
 */
public class MandatoryUpgradeException extends RuntimeException {

    public MandatoryUpgradeException(String message) {
        super(message);
    }
}
