/*
 * Reads and writes string settings in a private SharedPreferences file for the news module, looked
 * up on every call from the context held by CallalinConfig. The interest test flag is stored as
 * the string "true".
 */
package cn.callalin.android.qichetoutiao.lib;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The news module's small settings, kept as strings in its own preferences file.
 */
public class Preferences {

    private static final String NAME = "toutiao__preferences";
    private static final String KEY_GENE_FINISHED = "toutiao__gene_finished";

    private Preferences() {
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(String key) {
        // Null when the key was never written.
        return prefs().getString(key, null);
    }

    public static void putValue(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Remembers that the user finished the interest test (user gene).
     */
    public static void markGeneFinished() {
        putValue(KEY_GENE_FINISHED, "true");
    }

    public static boolean isGeneFinished() {
        // Any other stored value, or none, reads as not finished.
        return "true".equals(getValue(KEY_GENE_FINISHED));
    }
}
