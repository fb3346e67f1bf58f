/*
 * Exposes exam-style settings read from a pluggable ExamDataProvider held by a lazily created
 * singleton. Callers install a provider with setProvider. After that, every getter pulls the
 * provider's current JSONObject on each call, so no values are cached here. While no provider or
 * no data is set, the string getters return null and the integer rate getters return -1. The key
 * constants name the JSON fields the getters read.
 */
package app.news.store;

import com.alibaba.fastjson.JSONObject;

public class ExamStyleConfig {
    public static final String KEMU1_KEY        = "kemu1";
    public static final String KEMU4_KEY        = "kemu4";

    public static final String CAR_STYLE_KEY        = "carStyle";
    public static final String KEMU_STYLE_KEY       = "kemuStyle";

    public static final String ZIGEZHENG_KEY        = "zigezheng";
    public static final String EXAM_TIMES_KEY       = "examTimes";

    public static final String RATE_00_30_KEY       = "s00_30";
    public static final String RATE_30_70_KEY       = "s30_70";
    public static final String RATE_70_80_KEY       = "s70_80";
    public static final String RATE_80_90_KEY       = "s80_90";
    public static final String RATE_90_95_KEY       = "s90_95";
    public static final String RATE_95_100_KEY      = "s95_100";

    /**
     * Holder idiom: the JVM initializes InstanceHolder on the first getInstance call, giving one
     * lazily built instance without explicit locking.
     */
    private static class InstanceHolder {
        private static final ExamStyleConfig instance = new ExamStyleConfig();
    }

    public static ExamStyleConfig getInstance() {
        return InstanceHolder.instance;
    }

    public ExamDataProvider provider;

    public void setProvider(ExamDataProvider provider) {
        this.provider = provider;
    }

    public ExamDataProvider getProvider() {
        return provider;
    }

    public String getKemuStyle() {
        // With a provider, the value comes from its getKemu rather than from the JSON data.
        // Without one, getString also returns null, so the result is null.
        return provider != null ? provider.getKemu() : getString(KEMU_STYLE_KEY);
    }

    public String getString(String key) {
        if (provider == null) {
            return null;
        }
        JSONObject data = provider.getData();
        if (data == null) {
            return null;
        }
        return data.getString(key);
    }

    public String getCarStyle() {
        return getString(CAR_STYLE_KEY);
    }

    public int getRate95To100() {
        return getIntFromData(RATE_95_100_KEY);
    }

    public int getRate00To30() {
        return getIntFromData(RATE_00_30_KEY);
    }

    public int getRate30To70() {
        return getIntFromData(RATE_30_70_KEY);
    }

    public int getRate70To80() {
        return getIntFromData(RATE_70_80_KEY);
    }

    public int getRate80To90() {
        return getIntFromData(RATE_80_90_KEY);
    }

    public int getRate90To95() {
        return getIntFromData(RATE_90_95_KEY);
    }

    // Returns -1 when no provider or no data is available
    private int getIntFromData(String key) {
        if (provider == null) {
            return -1;
        }
        JSONObject data = provider.getData();
        if (data == null) {
            return -1;
        }
        // fastjson's getIntValue yields 0 for an absent key, so 0 means the key is missing while
        // -1 means there is no provider or data at all.
        return data.getIntValue(key);
    }

    public interface ExamDataProvider {
        JSONObject getData();

        String getKemu();

    }
}
