/*
 * Encodes text for use in a URL in the given charset by passing the work to MiscUtils.urlEncode.
 */
package cn.callalin.android.core.utils;

public class UrlUtils {

    private UrlUtils() {
    }

    public static String encode(String text, String charset) {
        return MiscUtils.urlEncode(text, charset);
    }
}
