/*
 * Formats counts and prices as display strings with Locale.CHINA, so the decimal point is always a
 * dot.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import java.util.Locale;

/**
 * Counts and prices as the news screens show them.
 */
public class FormatUtils {

    private FormatUtils() {
    }

    /**
     * A count, in 万 (ten thousands) with one decimal from 10000 on: 9999, "1.2万".
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            // Negative counts show as "0".
            return String.valueOf(Math.max(count, 0));
        }
        // The single decimal is rounded, not cut: 12345 gives "1.2万" and 99999 gives "10.0万".
        return String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }

    /**
     * The count followed by the suffix, e.g. "1.2万阅读".
     */
    public static String formatCountWithSuffix(long count, String suffix) {
        return formatCount(count) + (suffix == null ? "" : suffix);
    }

    /**
     * Same as {@link #formatCountWithSuffix}.
     */
    public static String formatCount(long count, String suffix) {
        return formatCountWithSuffix(count, suffix);
    }

    /**
     * A number as a count, e.g. a play count.
     */
    public static String formatNumber(long count) {
        return formatCount(count);
    }

    /**
     * A price range in 万元: "10.5-20.8万", a single price when both ends are equal, "暂无报价"
     * without prices.
     */
    public static String formatPriceRange(Float minPrice, Float maxPrice) {
        // A missing end, or a maximum of zero or below, means no price. A minimum of 0 with a
        // positive maximum still formats as a range.
        if (minPrice == null || maxPrice == null || maxPrice <= 0) {
            return "暂无报价";
        }
        // Float.equals compares the exact values, so two prices that differ only beyond the second
        // decimal still print as a range.
        if (minPrice.equals(maxPrice)) {
            return String.format(Locale.CHINA, "%.2f万", minPrice);
        }
        // Each end gets two decimals: 10.5 and 20.8 give "10.50-20.80万".
        return String.format(Locale.CHINA, "%.2f-%.2f万", minPrice, maxPrice);
    }
}
