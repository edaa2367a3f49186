package com.solronix.open.sales.utils;

import android.widget.EditText;

/**
 * Phone numbers as forms show them ("138 1234 5678") and as the back end takes them (digits only).
 */
public class PhoneNumberUtil {

    /**
     * @return the field's number without its spaces
     */
    public static String getPhoneNumber(EditText editText) {
        return editText.getText().toString().replaceAll("\\s", "");
    }

    /**
     * @return an 11-digit number spaced 3-4-4; other text unchanged
     */
    public static String format(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
