package com.md.core.utils.validate;

import java.util.regex.Pattern;

/**
 * Checks mainland China mobile numbers: 11 digits starting with 1 and a second digit 3 to 9.
 */
public class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }
}
