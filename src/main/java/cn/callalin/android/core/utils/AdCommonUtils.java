/*
 * Static helpers that work through AppConfig's context rather than CallalinConfig's. They cover
 * null-tolerant emptiness checks and their alternative names, lenient parsing with defaults, date
 * and calendar helpers, phone and plate checks, URL encoding, dp conversion, network state,
 * browser launch, named preference files and WebView setup. The isEmpty overloads are the base
 * that the isNotEmpty and isEmptyX variants call.
 */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import cn.callalin.android.core.config.AppConfig;

/**
 * Small helpers shared by the ad, web and form screens: empty checks, parsing, preferences, network
 * state and toasts.
 */
public class AdCommonUtils {

    /**
     * Eleven digits: 1, then 3, 4, 5 or 8, then nine more; the whole text must match.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3458]\\d{9}$");
    private static final Pattern CAR_NO = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{5,6}$");

    /**
     * Both null and length 0 count as empty; white space does not, see isNotBlank.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    /** True for text that holds more than white space. */
    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls are equal; a null is not equal to any string.
        return a == null ? b == null : a.equals(b);
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            // trim lets " 42 " parse as 42. Null text (a NullPointerException), "4.2" and values
            // beyond int range such as "3000000000" all throw a RuntimeException and give
            // defaultValue.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static boolean parseBoolean(String text, boolean defaultValue) {
        // Case is ignored, so "TRUE" is true; null or any other text gives defaultValue.
        if ("true".equalsIgnoreCase(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text)) {
            return false;
        }
        return defaultValue;
    }

    /** The date the text gives in that pattern, or null when it gives none. */
    public static Date parseDate(String text, String pattern) {
        if (isEmpty(text)) {
            return null;
        }
        try {
            // Text after the matched part is ignored, and the format is lenient, so out-of-range
            // fields roll over instead of failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The day as yyyy-MM-dd. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        // Compared by year and day of year in the default time zone.
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** This month, 1 to 12. */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, hence the + 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE_NUMBER.matcher(text).matches();
    }

    /** A whole plate: province character, letter, then five or six letters and digits. */
    public static boolean isValidCarNo(String carNo) {
        // The plate is upper-cased with Locale.US first, so lower-case letters are accepted; a
        // whole plate is 7 or 8 characters.
        return carNo != null && CAR_NO.matcher(carNo.toUpperCase(Locale.US)).matches();
    }

    public static String urlEncode(String text, String charset) {
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name turns the checked exception into an
            // IllegalArgumentException that carries that name.
            throw new IllegalArgumentException(charset, e);
        }
    }

    public static int dipToPx(float dip) {
        // Adding 0.5 before the cast rounds: 3dp at density 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dip * AppConfig.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(String message) {
        // Built and shown on the calling thread with AppConfig's context.
        Toast.makeText(AppConfig.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppConfig.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Remote images load only while there is a network. */
    public static boolean canLoadRemoteImage() {
        return isNetworkAvailable();
    }

    public static String getDeviceId() {
        // Returned as read; a null is passed on unchanged.
        return Settings.Secure.getString(AppConfig.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Opens the address in the browser. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; with no app to open the address, startActivity throws
        // ActivityNotFoundException.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static SharedPreferences prefs(String name) {
        // Each name is its own private preferences file; the put methods save with apply, which
        // writes in the background.
        return AppConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String prefsName, String key, boolean defaultValue) {
        return prefs(prefsName).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String prefsName, String key, boolean value) {
        prefs(prefsName).edit().putBoolean(key, value).apply();
    }

    public static void putString(String prefsName, String key, String value) {
        prefs(prefsName).edit().putString(key, value).apply();
    }

    /**
     * Script and storage on; netFirst loads pages from the network first, else from the cache
     * first.
     */
    public static void setupWebView(WebView webView, boolean netFirst) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_DEFAULT follows the cache rules the server sends; LOAD_CACHE_ELSE_NETWORK uses any
        // cached copy, even an expired one, and fetches only when none exists.
        settings.setCacheMode(netFirst ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * These four run the same checks as isEmpty under other names.
     */
    public static boolean isEmptyString(String text) {
        return isEmpty(text);
    }

    public static boolean isEmptyText(String text) {
        return isEmpty(text);
    }

    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }
}
