package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.core.utils.PrefsUtils;

/**
 * The news part's own settings (preferences file "toutiao").
 */
public class ToutiaoPreferences {
    private static final String NAME = "toutiao";

    public static void putValue(String key, String value) {
        PrefsUtils.putString(NAME, key, value);
    }
}
