/*
 * A set of unrelated static helpers: null-tolerant emptiness checks, number parsing with defaults,
 * URL encoding, a sleep that preserves interruption, date formatting, opening URLs, and resource
 * lookup. It also reads and writes boolean, long and string preferences through
 * app.util.SharedPreferenceFactory. Toast, density and status-bar calls forward to ToastUtils,
 * DensityUtils and StatusBarUtils. The methods share no state, and each preference call looks up
 * its store by name again.
 */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;

public class MiscUtils {

    private MiscUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmptyString(String text) {
        return isEmpty(text);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static <T> T valueOrDefault(T value, T defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            // trim lets " 42 " parse as 42; null text, "4.2", or a number beyond int range all
            // return defaultValue, because every exception is caught.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String text, double defaultValue) {
        try {
            // Same pattern: " 1.5 " gives 1.5, while null or "abc" gives defaultValue.
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String urlEncode(String text, String charset) {
        try {
            // Null text encodes as empty; an unknown charset name returns the text unencoded,
            // which may be null.
            return URLEncoder.encode(text == null ? "" : text, charset);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the exception cleared, so the caller's thread still
            // sees the interruption after the early return.
            Thread.currentThread().interrupt();
        }
    }

    public static void showToast(String text) {
        ToastUtils.showToast(text);
    }

    public static int dipToPx(float dp) {
        return DensityUtils.dipToPx(dp);
    }

    public static int getStatusBarHeight() {
        return StatusBarUtils.getStatusBarHeight();
    }

    /** name is "type/entry", e.g. "string/product_category"; 0 when there is no such resource. */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, null, context.getPackageName());
    }

    /** "HH:mm" for a time on the day of {@code now}, else "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long time, long now) {
        // Both instants are reduced to calendar days in the default time zone. For example, time
        // 09:05 and now 21:00 on the same day give "09:05", while a time from the day before gets
        // the full "yyyy-MM-dd HH:mm". New formatters are made on each call, so no
        // SimpleDateFormat is shared across threads.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(now));
        String pattern = day.equals(today) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures, such as no app able to view the URI, are logged as a warning and
            // swallowed, so the caller gets no signal.
            LogUtils.w("MiscUtils", e);
        }
    }

    private static SharedPreferences prefs(String name) {
        return app.util.SharedPreferenceFactory.getSharedPreferences(name);
    }

    public static boolean getBooleanPref(String name, String key, boolean defaultValue) {
        return prefs(name).getBoolean(key, defaultValue);
    }

    public static void putBooleanPref(String name, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so an immediate read
        // sees the new value.
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static long getLongPreference(String name, String key, long defaultValue) {
        return prefs(name).getLong(key, defaultValue);
    }

    public static void putLongPreference(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static String getPrefString(String name, String key, String defaultValue) {
        return prefs(name).getString(key, defaultValue);
    }

    public static void putPrefString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }
}
