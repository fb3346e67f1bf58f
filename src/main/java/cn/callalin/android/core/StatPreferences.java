/*
 * Static helpers over one private SharedPreferences file, fetched through
 * CallalinConfig.getContext() on every call, so that context must be set before any of them runs.
 * Writes use apply(), which updates memory at once and saves to disk in the background.
 */
package cn.callalin.android.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * What the statistics log keeps between runs: the size of the logs not yet sent, the last send
 * time and the id the logs are kept under.
 */
public class StatPreferences {

    private static final String NAME = "core__stat_preferences";
    private static final String KEY_UNSENT_LOG_SIZE = "unsent_log_size";
    private static final String KEY_LAST_SEND_TIME = "last_send_time";
    private static final String KEY_UUID = "uuid";

    private StatPreferences() {
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static long getUnsentLogSize() {
        // Returns 0 when nothing has been stored yet, just as getLastSendTime does.
        return prefs().getLong(KEY_UNSENT_LOG_SIZE, 0);
    }

    public static void setUnsentLogSize(long size) {
        // apply() changes the in-memory value at once, so an immediate getUnsentLogSize sees the
        // new size.
        prefs().edit().putLong(KEY_UNSENT_LOG_SIZE, size).apply();
    }

    public static long getLastSendTime() {
        return prefs().getLong(KEY_LAST_SEND_TIME, 0);
    }

    public static void setLastSendTime(long time) {
        prefs().edit().putLong(KEY_LAST_SEND_TIME, time).apply();
    }

    /**
     * Synchronized on the class, so two first calls cannot each create and store a different id.
     * Once saved, the same id is returned on every later run.
     */
    public static synchronized String getUuid() {
        String uuid = prefs().getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
