/*
 * Four independent static helpers that share no state. getExpiryText turns a "year-month" expiry
 * into a label relative to the current month. loadCityAbbrMap reads a key=value asset file into a
 * map. trimZeroSuffix drops a trailing ".0" or ".00" from a number string, and isChineseName tests
 * whether a name is made only of CJK ideographs.
 */
package app.calmetec.util;

import app.util2.DateUtils;

import android.content.Context;

import app.util.IoUtils;
import app.util.Logger2;
import cn.callalin.android.core.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class CalmetecUtils {

    /**
     * Returns "已过期" (expired) if the expiry is in the past, "本月到期" (due this month) if it is this
     * month, or "N个月" (N months) for a later month. It returns "未填写" (not filled in) for empty or
     * non-dated input, and "" when parsing throws.
     */
    public static String getExpiryText(String carExpiry) {
        // 检车提醒文本展示
        try {
            if (StringUtils.isNotEmpty(carExpiry)) {
                String[] dateArray = carExpiry.split("-");
                // Only the first two "-" parts are read, so "year-month-day" also works; a value
                // with no "-" falls through to "未填写".
                if (dateArray.length >= 2) {
                    String currentMonth = DateUtils.getCurrentMonth();
                    String[] dateTimeArray = currentMonth.split("-");
                    int currYear = Integer.parseInt(dateTimeArray[0]);
                    int currMonth = Integer.parseInt(dateTimeArray[1]);

                    int expiryYear = Integer.parseInt(dateArray[0]);
                    int expiryMonth = Integer.parseInt(dateArray[1]);
                    if (expiryYear < currYear) {
                        return "已过期";
                    }
                    if (expiryYear >= currYear) {
                        // Months are counted across the year boundary; for example, expiry one
                        // year ahead in month 2 against current month 11 gives 12 + (2 - 11) = 3,
                        // so the result is "3个月".
                        int betweenMonth = (expiryYear - currYear) * 12 + (expiryMonth - currMonth);
                        if (betweenMonth == 0) {
                            return "本月到期";
                        } else if (betweenMonth > 0) {
                            return String.valueOf(betweenMonth) + "个月";
                        } else if (betweenMonth < 0) {
                            return "已过期";
                        }
                    }
                }
            }
            return "未填写";
        } catch (Exception e) {
            // A non-numeric part or a malformed current month throws NumberFormatException or
            // ArrayIndexOutOfBoundsException, which is logged, and the method then returns "".
            Logger2.exception("默认替换", e);
        }

        return "";
    }

    public static Map<String, String> loadCityAbbrMap(Context context) {
        Map<String, String> map = new HashMap<>();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("city_abbr_to_carno_initial.txt"), "UTF-8"));

            String line;
            while ((line = reader.readLine()) != null) {
                // Only lines with exactly one "=" and text on both sides are kept; a repeated key
                // keeps its last value. An IOException returns whatever was read before it.
                String[] items = line.split("=");
                if (items.length == 2) {
                    map.put(items[0], items[1]);
                }
            }
        } catch (IOException e) {
            Logger2.exception("默认替换", e);
        } finally {
            IoUtils.close(reader);
        }
        return map;
    }

    public static String trimZeroSuffix(String num) {
        if (StringUtils.isEmpty(num)) {
            return "";
        }

        // ".0" is tested first, but "5.00" does not end with ".0", so it reaches the next branch;
        // "5.0" gives "5", "5.00" gives "5", and "5.10" stays unchanged.
        if (num.endsWith(".0")) {
            return num.substring(0, num.length() - 2);
        } else if (num.endsWith(".00")) {
            return num.substring(0, num.length() - 3);
        } else {
            return num;
        }
    }


    public static boolean isChineseName(String name) {
        if (StringUtils.isEmpty(name)) return false;
        // The whole string must fall within U+4E00 to U+9FA5, so a space, a middle dot or a Latin
        // letter makes it false.
        return name.matches("^[\\u4e00-\\u9fa5]+$");
    }
}
