/*
 * Enum singleton that hands out Once objects; each marks its key in private shared preferences, so
 * the task tied to that key runs at most once while the app's data is kept.
 */
package cn.callalin.android.core.stat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Runs a task once per key on this device (the unique-visitor event of a page), kept across runs.
 */
public enum UvTracker {
    INSTANCE;

    private static final String PREFS_NAME = "core__uv_tracker";

    public Once forKey(Context context, String key) {
        // The application context is kept, so a Once never holds an activity.
        return new Once(context.getApplicationContext(), key);
    }

    public static final class Once {
        private final Context context;
        private final String key;

        Once(Context context, String key) {
            this.context = context;
            this.key = key;
        }

        /** Runs the task unless it already ran for this key; returns whether it ran. */
        public boolean runOnce(Runnable task) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // The check and the mark happen under one class lock, and apply updates the in-memory
            // preferences at once, so two threads cannot both pass.
            synchronized (UvTracker.class) {
                if (prefs.getBoolean(key, false)) {
                    return false;
                }
                prefs.edit().putBoolean(key, true).apply();
            }
            // The task runs after the key is marked and outside the lock; if it throws, the key
            // stays marked and the task never runs again.
            task.run();
            return true;
        }
    }
}
