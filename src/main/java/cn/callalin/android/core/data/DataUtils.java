/*
 * Holds small value helpers; emptyIfNull turns null into an empty string and passes other text
 * unchanged.
 */
package cn.callalin.android.core.data;

/**
 * Plain value helpers.
 */
public class DataUtils {

    /** The text, or "" for null. */
    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }
}
