/*
 * Static accessors over persisted user settings. Most values live, through
 * SharedPreferenceFactory, in the preference store named by USER_CONFIG_NAME. The skin type uses
 * the separate "skinSetting" store, and the image Wi-Fi flag reads the default shared preferences,
 * so those keys never mix with the main store. "User gene" values are saved by putUserGene under a
 * key prefixed with "_user_gene_" and read back by getValue. Each getter supplies its own default
 * for a missing key, and sessionFlag is kept only in memory.
 */
package app.news.store;

import android.preference.PreferenceManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;
import app.util.SharedPreferenceFactory;
import cn.callalin.android.core.utils.StringUtils;

public class UserConfig {
    public static final String USER_CONFIG_NAME = "__qc_user_config__";
    public static final String PRIVACY_DIALOG_KEY = "__qc_Key_privacy_dialog__";
    /**
     * Lives only in memory, so it is false again whenever the process starts; setSessionFlag and
     * clearSessionFlag toggle it.
     */
    public static boolean sessionFlag = false;

    public static boolean getMenuState() {
        return SharedPreferenceFactory.getBoolean(USER_CONFIG_NAME, "menu_state", false);
    }

    /**
     * Writes to the "skinSetting" store that getTheme reads, not to USER_CONFIG_NAME.
     */
    public static void setSkinType(int skinType) {
        SharedPreferenceFactory.putInt("skinSetting", "skin_type", skinType);
    }

    public static boolean isDetailsNightMode() {
        return SharedPreferenceFactory.getBoolean(USER_CONFIG_NAME, "details_night_mode", false);
    }

    public static boolean isSessionFlag() {
        return sessionFlag;
    }

    public static void setSessionFlag() {
        UserConfig.sessionFlag = true;
    }

    public static void clearCategoryListChanged() {
        // Stores an empty string instead of removing the entry; isCategoryListChanged treats
        // anything but "changed" as unchanged.
        putUserGene("toutiao__category_list_changed", "");
    }

    public static void markUserGeneSaved() {
        SharedPreferenceFactory.putBoolean(USER_CONFIG_NAME, "has_save_user_gene", true);
    }

    public static void markCategoryListChanged() {
        putUserGene("toutiao__category_list_changed", "changed");
    }

    public static void setMenuState(boolean menuState) {
        SharedPreferenceFactory.putBoolean(USER_CONFIG_NAME, "menu_state", menuState);
    }

    public static void setMagicCode() {
        // Writes the exact string that isMagicCodeSet later compares against.
        SharedPreferenceFactory.putString(USER_CONFIG_NAME, "magic_code", "7");
    }

    public static void setDetailsNightMode(boolean nightMode) {
        SharedPreferenceFactory.putBoolean(USER_CONFIG_NAME, "details_night_mode", nightMode);
    }

    public static void setAudioHistoryArticleId(long articleId) {
        SharedPreferenceFactory.putLong(USER_CONFIG_NAME, "__audio_history_article_id__", articleId);
    }

    public static void setAudioCurrentPlayArticleId(long articleId) {
        SharedPreferenceFactory.putLong(USER_CONFIG_NAME, "__audio_current_play_article_id__", articleId);
    }

    /**
     * Unlike setUserLong and putUserGene, this writes even when the key is empty.
     */
    public static void setUserInt(String key, int value) {
        SharedPreferenceFactory.putInt(USER_CONFIG_NAME, key, value);
    }

    public static void setBudget(String budget) {
        // Saved through putUserGene, so the stored key is "_user_gene__car_budget_", and getBudget
        // reads it back through getValue.
        putUserGene("_car_budget_", budget);
    }

    public static void setOfflineCategory(String categories) {
        SharedPreferenceFactory.putString(USER_CONFIG_NAME, "offline_category", categories);
    }

    public static void setSlideConfig(String configJson) {
        SharedPreferenceFactory.putString(USER_CONFIG_NAME, "slide_config", configJson);
    }

    public static void setAudioHistoryTopicId(String topicId) {
        SharedPreferenceFactory.putString(USER_CONFIG_NAME, "__audio_history_topic_id__", topicId);
    }

    public static boolean getBoolean(String key) {
        return SharedPreferenceFactory.getBoolean(USER_CONFIG_NAME, key, false);
    }

    public static String getBudget() {
        return getValue("_car_budget_");
    }

    public static int getFontSize() {
        // The default of 1 applies until setFontSize stores a value, which is always clamped to
        // 0..3.
        return SharedPreferenceFactory.getInt(USER_CONFIG_NAME, "news_details_font_size", 1);
    }

    public static int getInt(String key) {
        return SharedPreferenceFactory.getInt(USER_CONFIG_NAME, key, 0);
    }

    public static long getLongValue(String key) {
        // -1000 marks a missing key here, while getUserLong lets the caller pick the default.
        return SharedPreferenceFactory.getLong(USER_CONFIG_NAME, key, -1000L);
    }

    public static int getTextSize() {
        // Text size and image show mode are stored as enum ordinals, so reordering those QCConst
        // enums changes what saved values mean.
        return SharedPreferenceFactory.getInt(USER_CONFIG_NAME, "details_text_size", QCConst.TextSize.MIDDLE.ordinal());
    }

    public static int getTheme() {
        return SharedPreferenceFactory.getInt("skinSetting", "skin_type", 0);
    }

    public static String getValue(String key) {
        // Adds the "_user_gene_" prefix, so only values written by putUserGene are found. For
        // example, key "x" reads "_user_gene_x", defaulting to an empty string.
        return SharedPreferenceFactory.getString(USER_CONFIG_NAME, "_user_gene_" + key, "");
    }

    public static void putUserGene(String key, String value) {
        // An empty key is dropped without writing anything.
        if (StringUtils.isNotEmpty(key)) {
            SharedPreferenceFactory.putString(USER_CONFIG_NAME, "_user_gene_" + key, value);
        }
    }

    public static void clearSessionFlag() {
        UserConfig.sessionFlag = false;
    }

    public static long getAudioHistoryArticleId() {
        // Audio article ids default to -1 and the topic id to an empty string when nothing is
        // saved.
        return SharedPreferenceFactory.getLong(USER_CONFIG_NAME, "__audio_history_article_id__", -1L);
    }

    public static String getAudioHistoryTopicId() {
        return SharedPreferenceFactory.getString(USER_CONFIG_NAME, "__audio_history_topic_id__", "");
    }

    public static int getCarState() {
        // With no saved state, the default is derived on every call: 1 when isCarOwner reports
        // true for the app context, otherwise 3.
        return SharedPreferenceFactory.getInt(USER_CONFIG_NAME, "__user_gene_car_state_", OpenWithToutiaoManager.isCarOwner(CallalinConfig.getContext()) ? 1 : 3);
    }

    public static long getAudioCurrentPlayArticleId() {
        return SharedPreferenceFactory.getLong(USER_CONFIG_NAME, "__audio_current_play_article_id__", -1L);
    }

    public static int getBrightness() {
        // -1 means no brightness has been saved.
        return SharedPreferenceFactory.getInt(USER_CONFIG_NAME, "brightness", -1);
    }

    public static int getCategoryListFromNetCount() {
        return SharedPreferenceFactory.getInt(USER_CONFIG_NAME, "get_category_list_from_net_count", 0);
    }

    public static int getDetailsImageShowMode() {
        return SharedPreferenceFactory.getInt(USER_CONFIG_NAME, "details_image_show_mode", QCConst.ImageShowMode.ALWAYS.ordinal());
    }

    public static void setFontSize(int textSize) {
        // Clamps into 0..3, so 5 is stored as 3 and -2 as 0.
        SharedPreferenceFactory.putInt(USER_CONFIG_NAME, "news_details_font_size", Math.min(3, Math.max(0, textSize)));
    }

    public static String getOfflineCategory() {
        return SharedPreferenceFactory.getString(USER_CONFIG_NAME, "offline_category", "");
    }

    public static long getUserLong(String key, long defaultValue) {
        return SharedPreferenceFactory.getLong(USER_CONFIG_NAME, key, defaultValue);
    }

    public static String getSlideConfig() {
        // Until setSlideConfig stores a value, the default is an inline JSON array of four
        // entries, each with icon, title and clickUrl fields.
        return SharedPreferenceFactory.getString(USER_CONFIG_NAME, "slide_config", "[ { \"icon\": \"\", \"title\": \"有奖试驾\", \"clickUrl\": \"http://applet.vendor.example/product/shijia.vendor.example\" }, { \"icon\": \"\", \"title\": \"车主优惠\", \"clickUrl\": \"http://applet.vendor.example/product/shenghuoyouhui.vendor.example\" },{ \"icon\": \"\", \"title\": \"有车一族\", \"clickUrl\": \"http://applet.vendor.example/product/advert.vendor.example/youcheyizu\" }, { \"icon\": \"\", \"title\": \"驾考宝典\", \"clickUrl\": \"http://d.examguide.example\" }]");
    }

    public static void setUserLong(String key, long value) {
        // Empty keys are ignored, matching putUserGene.
        if (StringUtils.isNotEmpty(key)) {
            SharedPreferenceFactory.putLong(USER_CONFIG_NAME, key, value);
        }
    }

    public static boolean isCategoryListChanged() {
        return "changed".equals(getValue("toutiao__category_list_changed"));
    }

    public static boolean isMagicCodeSet() {
        return "7".equals(SharedPreferenceFactory.getString(USER_CONFIG_NAME, "magic_code", ""));
    }

    public static void setBrightness(int val) {
        SharedPreferenceFactory.putInt(USER_CONFIG_NAME, "brightness", val);
    }

    public static boolean hasSaveUserGene() {
        return SharedPreferenceFactory.getBoolean(USER_CONFIG_NAME, "has_save_user_gene", false);
    }

    public static void setCarState(int state) {
        SharedPreferenceFactory.putInt(USER_CONFIG_NAME, "__user_gene_car_state_", state);
    }

    public static void incrementCategoryListFromNetCount() {
        // Read-then-write on the stored count: with no entry the count reads 0, so the first call
        // stores 1.
        SharedPreferenceFactory.putInt(USER_CONFIG_NAME, "get_category_list_from_net_count", getCategoryListFromNetCount() + 1);
    }

    public static void setDetailsImageShowMode(int mode) {
        SharedPreferenceFactory.putInt(USER_CONFIG_NAME, "details_image_show_mode", mode);
    }

    public static void setUserBoolean(String key, boolean value) {
        SharedPreferenceFactory.putBoolean(USER_CONFIG_NAME, key, value);
    }

    public static boolean isDownloadImageWifiMode() {
        // Reads the default shared preferences, not USER_CONFIG_NAME, so setUserBoolean with the
        // same key does not change this result.
        return PreferenceManager.getDefaultSharedPreferences(CallalinConfig.getContext()).getBoolean("download_image_wifi_mode", false);
    }

    public static void setDetailsTextSize(int size) {
        SharedPreferenceFactory.putInt(USER_CONFIG_NAME, "details_text_size", size);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // Same store as getBoolean(String), but the caller chooses the value returned for a
        // missing key.
        return SharedPreferenceFactory.getBoolean(USER_CONFIG_NAME, key, defaultValue);
    }
}
