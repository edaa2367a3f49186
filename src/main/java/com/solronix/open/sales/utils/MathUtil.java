package com.solronix.open.sales.utils;

/**
 * Number formatting.
 */
public class MathUtil {

    /**
     * "13812345678" → "138 1234 5678"; anything that is not 11 characters is returned as it is ("" for null).
     */
    public static String formatPhoneNum(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
