/*
 * Describes the logged-in user with plain string fields and the nested permit, all read only
 * through getters. With no setters and no constructor taking values, the fields are filled only by
 * deserialization or through a subclass such as the login reply, which adds a field of its own.
 * Codes such as user type and activation state stay raw strings, so callers compare them with the
 * string values noted on each field.
 */
package com.solronix.open.sales.entity;

import java.io.Serializable;

/**
 * The logged-in user as the back end describes it, kept locally.
 */
public class UserEntity implements Serializable {

    private String busiUserCode;
    private String token;
    private String name;
    private String phone;
    /**
     * "1" guest, "2" business account, "3" popularize, "4" cooperation, "5" strategic cooperation
     */
    private String userType;
    /**
     * "1" activated, "3" activation under review, anything else not activated
     */
    private String activateState;
    private String activationRequired;
    private String merchantStatus;
    private String inviteCode;
    private String createdTime;
    private String minWithdrawAmount;
    /**
     * Serializing the user also serializes this permit, which is why ShqpEntity implements
     * Serializable too.
     */
    private ShqpEntity permit;

    public String getBusiUserCode() {
        return busiUserCode;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserType() {
        return userType;
    }

    public String getActivateState() {
        return activateState;
    }

    public String getActivationRequired() {
        return activationRequired;
    }

    public String getMerchantStatus() {
        return merchantStatus;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getMinWithdrawAmount() {
        return minWithdrawAmount;
    }

    public ShqpEntity getPermit() {
        return permit;
    }
}
