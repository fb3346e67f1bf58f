/*
 * Runs a task at most once per local calendar day for a key. runOnce compares today's stamp from
 * today() with the one stored under the key, and stores the new stamp before the task runs.
 */
package db.runner;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Runs a task at most once per calendar day for its key; the day of the last run is kept in
 * preferences.
 */
public class DayRunner {

    public final SharedPreferences prefs;
    public final String key;

    public DayRunner(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    /**
     * The stamp is the day in the default time zone, in fixed ASCII digits under Locale.US, so the
     * day turns over at local midnight.
     */
    public static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Runs the task if it has not run today; returns whether it ran.
     */
    public synchronized boolean runOnce(Runnable task) {
        String today = today();
        if (today.equals(prefs.getString(key, null))) {
            return false;
        }
        // Stored before the task runs, so a task that throws still counts as run for today.
        // apply() updates the in-memory preferences at once, so a second call sees the stamp.
        prefs.edit().putString(key, today).apply();
        task.run();
        return true;
    }
}
