package com.solronix.open.sales.entity.http.resp;

/**
 * Whether the user has set the account password.
 */
public class HasSetPSWRespEntity {

    private boolean hasSet;

    public boolean isHasSet() {
        return hasSet;
    }
}
