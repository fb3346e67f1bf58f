/*
 * Each check returns false for null and uses matches(), so the whole string must fit the pattern.
 */
package cn.callalin.android.common.chexianjisuan.util;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Pattern;

/** The calculator's form checks. */
public class CheXianPriceValidator {

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern NAME = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z·]+");

    /** A price in ten thousands: digits with an optional decimal part, e.g. "12.5". */
    public static boolean isNumeric(String text) {
        // "12" and "12.5" pass. "12.", ".5", "-3" and "1,000" fail.
        return text != null && NUMBER.matcher(text).matches();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String text) {
        // Only the bare 11 digits pass, so "+8613800000000" or a number with spaces fails.
        return text != null && PHONE.matcher(text).matches();
    }

    /** A name of Chinese or Latin letters. */
    public static boolean isValidName(String text) {
        // The middle dot is allowed, but spaces and digits make a name fail.
        return text != null && NAME.matcher(text).matches();
    }

    public static void showTip(Context context, String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }
}
