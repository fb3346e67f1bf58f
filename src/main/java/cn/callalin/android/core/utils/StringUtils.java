/*
 * Null-tolerant string emptiness checks, plus resource string lookup through CallalinConfig's
 * context.
 */
package cn.callalin.android.core.utils;

import cn.callalin.android.core.config.CallalinConfig;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static String getString(int resId) {
        return CallalinConfig.getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        // formatArgs fill the resource's format specifiers, as in String.format.
        return CallalinConfig.getContext().getString(resId, formatArgs);
    }
}
