/*
 * Builds DayRunners whose stamps all live in one private preferences file. A null context or key
 * gives null instead of a runner.
 */
package db.runner;

import android.content.Context;

/**
 * Hands out DayRunners by key; null without a context.
 */
public final class DayRunners {

    private static final String PREF_NAME = "day_runners";

    private DayRunners() {
    }

    public static DayRunner obtain(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        // Each call returns a new runner. runOnce locks only its own instance, so two runners for
        // the same key do not shut each other out.
        return new DayRunner(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE), key);
    }
}
