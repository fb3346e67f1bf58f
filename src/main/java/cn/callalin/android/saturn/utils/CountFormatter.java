/*
 * Negative counts show as 0. From 10000 up, the count is truncated to tenths rather than rounded,
 * so 19999 gives tenths = 19 and "1.9万".
 */
package cn.callalin.android.saturn.utils;

/**
 * Counts as the community shows them: up to 9999 as they are, then in units of 万 (10 000) with one
 * decimal, e.g. 12345 gives "1.2万".
 */
public class CountFormatter {

    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        long tenths = count / 1000;
        // A whole number of units drops the ".0"; for example, 20000 gives tenths = 20 and "2万".
        if (tenths % 10 == 0) {
            return (tenths / 10) + "万";
        }
        return (tenths / 10) + "." + (tenths % 10) + "万";
    }
}
