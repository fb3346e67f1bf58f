/*
 * Validates mobile numbers against one precompiled pattern.
 */
package app.util;

import java.util.regex.Pattern;

public final class PhoneUtils {
    /** Mainland mobile numbers: eleven digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private PhoneUtils() {
    }

    public static boolean isValidMobile(String phone) {
        // Surrounding whitespace is trimmed first, so " 12345678901 " passes, and null gives
        // false.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }
}
