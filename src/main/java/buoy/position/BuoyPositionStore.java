/*
 * Lazily created singleton over the buoy_position preferences, built from the application context
 * so the first caller's activity is not held. Its getters only read; this class writes neither
 * x_percent nor y_percent.
 */
package buoy.position;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the user left the buoy, as fractions of the screen's width and height (preferences
 * "buoy_position"); -1 when it was never moved.
 */
public final class BuoyPositionStore {

    private static BuoyPositionStore instance;

    private final SharedPreferences prefs;

    private BuoyPositionStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("buoy_position", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first callers cannot create two instances; later calls ignore the
     * context they pass.
     */
    public static synchronized BuoyPositionStore getInstance(Context context) {
        if (instance == null) {
            instance = new BuoyPositionStore(context);
        }
        return instance;
    }

    public float getXPercent() {
        return prefs.getFloat("x_percent", -1F);
    }

    public float getYPercent() {
        return prefs.getFloat("y_percent", -1F);
    }
}
