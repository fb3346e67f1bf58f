/*
 * Base64-encodes bytes into Base64 bytes with NO_WRAP, giving ASCII output with no line breaks.
 */
package cn.callalin.android.core.utils;

import android.util.Base64;

/** Base64 without line breaks, as bytes. */
public class EncodingUtils {

    private EncodingUtils() {
    }

    public static byte[] encode(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }
}
