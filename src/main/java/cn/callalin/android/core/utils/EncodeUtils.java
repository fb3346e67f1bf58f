/*
 * Converts between bytes and Base64 text with Android's Base64 and the NO_WRAP flag, so the output
 * is one line with no trailing newline.
 */
package cn.callalin.android.core.utils;

import android.util.Base64;

/** Base64 without line breaks. */
public class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encodeToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decodeToBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
