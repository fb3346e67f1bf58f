/*
 * Stores a debug override for how many seconds the start-up ad is shown, in private preferences,
 * and applies it only when debug mode is on.
 */
package loader;

import android.content.Context;
import android.content.SharedPreferences;

import core.AdContext;

/**
 * The start-up ad's show time set on the debug panel, in seconds; it counts only in debug mode.
 */
public final class StartUpManager {

    public static final StartUpManager INSTANCE = new StartUpManager();

    private static final String KEY = "__sut__";

    private StartUpManager() {
    }

    private SharedPreferences prefs() {
        return AdContext.getContext().getSharedPreferences("__sbd_flg_", Context.MODE_PRIVATE);
    }

    public void setStartUpTime(int seconds) {
        // apply writes to disk asynchronously, but the value is visible to getStartUpTime in the
        // same process right away.
        prefs().edit().putInt(KEY, seconds).apply();
    }

    /**
     * @return the seconds set on the debug panel, or the given show time outside debug mode or
     * when none was set
     */
    public int getStartUpTime(int showSeconds) {
        if (!AdContext.getDebugSettings().isDebugMode()) {
            return showSeconds;
        }
        int seconds = prefs().getInt(KEY, -1);
        // -1 marks unset; 0 and negative values also fall back, so setting 0 clears the override.
        return seconds > 0 ? seconds : showSeconds;
    }
}
