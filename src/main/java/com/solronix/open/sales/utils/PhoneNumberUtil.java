package com.solronix.open.sales.utils;

import android.widget.EditText;

/**
 * Phone numbers as the back end takes them.
 */
public class PhoneNumberUtil {

    /**
     * @return the field's number without the spaces the form shows it with ("138 1234 5678")
     */
    public static String getPhoneNumber(EditText editText) {
        return editText.getText().toString().replaceAll("\\s", "");
    }
}
