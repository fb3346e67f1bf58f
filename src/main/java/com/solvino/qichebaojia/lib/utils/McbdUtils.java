/*
 * Turns prices held in yuan into short strings in units of 万 (ten thousand), and counts collection
 * sizes and CJK characters with null handled. Every price string goes through formatPrice, which
 * divides by 10000 and keeps two decimals. The range methods build on formatPriceWithOutW, which
 * decides from the signs of the two ends which of them appear.
 */
package com.solvino.qichebaojia.lib.utils;

import java.util.Collection;
import java.util.Locale;

/**
 * 比价的小工具：价格文字和计数
 */
public class McbdUtils {

    private McbdUtils() {
    }

    public static int size(Collection<?> collection) {
        // A null collection counts as empty, so callers can skip their own null check.
        return collection == null ? 0 : collection.size();
    }

    /**
     * 价格（元）以“万”为单位，如 125000 -> "12.50万"；0 或负数为“暂无报价”。
     */
    public static String formatPriceWithW(double price) {
        return price > 0 ? formatPrice(price) + "万" : "暂无报价";
    }

    /**
     * 价格区间（元）以“万”为单位，如 "12.50-20.00万"；只有一端时只显示那一端。
     */
    public static String formatPriceWithW(double minPrice, double maxPrice) {
        String range = formatPriceWithOutW(minPrice, maxPrice);
        return range.isEmpty() ? "暂无报价" : range + "万";
    }

    /**
     * 价格区间（元）以万为数，不带单位，如 "12.50-20.00"；两端都没有时为空串。
     */
    public static String formatPriceWithOutW(double minPrice, double maxPrice) {
        // Both ends are set and differ, so the smaller is printed first even when the arguments
        // come swapped: (200000, 125000) gives "12.50-20.00".
        if (minPrice > 0 && maxPrice > 0 && minPrice != maxPrice) {
            return formatPrice(Math.min(minPrice, maxPrice)) + "-" + formatPrice(Math.max(minPrice, maxPrice));
        } else if (minPrice > 0 || maxPrice > 0) {
            // Here one end is missing or both are equal: (0, 98000) gives "9.80", and (150000,
            // 150000) gives "15.00".
            return formatPrice(minPrice > 0 ? minPrice : maxPrice);
        }
        return "";
    }

    private static String formatPrice(double price) {
        // Locale.CHINA fixes the decimal separator as a dot on any device; 125000 / 10000 = 12.5
        // prints as "12.50".
        return String.format(Locale.CHINA, "%.2f", price / 10000);
    }

    /**
     * 汉字（CJK）字符数
     */
    public static int cjkCharacterCount(String text) {
        int count = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (isCjk(text.charAt(i))) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 非汉字字符数
     */
    public static int nonCcjkCharacterCount(String text) {
        // Counts everything isCjk rejects, including Latin letters, digits and spaces; for "宝马X5"
        // that is 4 - 2 = 2.
        return text == null ? 0 : text.length() - cjkCharacterCount(text);
    }

    private static boolean isCjk(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Besides ideographs this also counts CJK punctuation such as "。" and full-width forms
        // such as "，", so these drop out of the non-CJK count.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
