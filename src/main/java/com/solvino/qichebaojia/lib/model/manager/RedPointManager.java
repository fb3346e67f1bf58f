/*
 * An eager singleton that records each seen entrance in preferences, under its key with the
 * red_point_seen_ prefix.
 */
package com.solvino.qichebaojia.lib.model.manager;

import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

/**
 * 入口上的红点：看过的入口记在本地设置里。
 */
public class RedPointManager {
    private static final String KEY_PREFIX = "red_point_seen_";
    private static final RedPointManager INSTANCE = new RedPointManager();

    private RedPointManager() {
    }

    public static RedPointManager getInstance() {
        return INSTANCE;
    }

    /**
     * The entrance of this key has been seen: its red point stays hidden.
     */
    public void hide(String key) {
        // Writes 1; nothing here clears it, so once hidden a point stays hidden.
        PreferenceUtils.putInt(KEY_PREFIX + key, 1);
    }
}
