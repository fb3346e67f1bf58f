/*
 * One shared instance reads ints and booleans from the preferences file named "preference_store",
 * looked up through SharedPreferenceFactory on every call rather than held; nothing here writes to
 * it.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.util.SharedPreferenceFactory;

/**
 * The app's settings read by the video player, kept in one preferences file.
 */
public class PreferenceStore {
    private static final String NAME = "preference_store";
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SharedPreferenceFactory.getPreferences(NAME);
    }

    public int getInt(String key, int defaultValue) {
        // The default comes back when the key isn't in the file.
        return prefs().getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}
