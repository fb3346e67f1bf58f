/*
 * Static helpers that read typed values from remote configuration through a single, lazily created
 * RemoteConfig subclass. Each getter fetches the raw string with getConfigValue. It returns the
 * caller's default when that string is empty, and otherwise parses it into the requested type.
 */
package cn.callalin.bitauto.utils;

import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.MiscUtils;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class RemoteConfigUtil {

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return MyRemoteConfig.getInstance().getBooleanValue(key, defaultValue);
    }

    public static String getStringValue(String key, String defaultValue) {
        return MyRemoteConfig.getInstance().getStringValue(key, defaultValue);
    }

    public static List<String> getStringListValue(String key, String defaultValue) {
        return MyRemoteConfig.getInstance().getStringListValue(key, defaultValue);
    }

    public static Integer getIntegerValue(String key, Integer defaultValue){
        return MyRemoteConfig.getInstance().getIntegerValue(key, defaultValue);
    }


    private static class MyRemoteConfig extends RemoteConfig {

        private static MyRemoteConfig instance;

        public static MyRemoteConfig getInstance() {
            if (instance == null) {
                instance = new MyRemoteConfig();
            }
            return instance;
        }

        public boolean getBooleanValue(String key, boolean defaultValue) {
            String value = getConfigValue(key);
            if (!MiscUtils.isEmpty(value)) {
                // Boolean.parseBoolean gives true only for "true" in any case; any other non-empty
                // text, such as "1", gives false rather than the default.
                return Boolean.parseBoolean(value);
            }
            return defaultValue;
        }

        public String getStringValue(String key, String defaultValue) {
            String value = getConfigValue(key);
            if (!MiscUtils.isEmpty(value)) {
                return value;
            }
            return defaultValue;
        }

        public List<String> getStringListValue(String key, String defaultValue) {
            String value = getConfigValue(key);
            String jsonStr;
            if (!MiscUtils.isEmpty(value)) {
                jsonStr = value;
            }else{
                // Here the default is itself JSON array text, e.g. ["a","b"], and it is parsed
                // into a list of strings the same way as a remote value.
                jsonStr = defaultValue;
            }
            return JSONArray.parseArray(jsonStr, String.class);
        }

        public Integer getIntegerValue(String key, Integer defaultValue){
            String value = getConfigValue(key);
            if (!MiscUtils.isEmpty(value)) {
                // A non-empty value that is not a whole number makes Integer.valueOf throw
                // NumberFormatException to the caller instead of returning the default.
                return Integer.valueOf(value);
            }
            return defaultValue;
        }
    }
}
