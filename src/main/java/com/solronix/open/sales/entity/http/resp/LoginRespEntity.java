package com.solronix.open.sales.entity.http.resp;

import com.solronix.open.sales.entity.UserEntity;

/**
 * The user who logged in, with the session token.
 */
public class LoginRespEntity extends UserEntity {

    /**
     * "1" the user may share the number library
     */
    private String power;

    public String getPower() {
        return power;
    }
}
