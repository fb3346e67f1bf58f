/*
 * Wraps one SharedPreferences file, "rank_data", behind static getters and savers for app
 * settings. These cover the app version, last location and address, ranking refresh times, install
 * time, guide flags, the entry list, car verification and the weather image type. The holder class
 * creates the preferences lazily on the first getPrefs call. Every save uses apply, so later reads
 * see the new value at once while the disk write happens asynchronously. newInstall lives only in
 * memory and is set only by setAppVersion.
 */
package app.util2;

import app.util.SharedPreferenceFactory;
import app.util.ThreadUtils;

import android.content.SharedPreferences;

import java.util.Date;

public class AppPrefs {


	public static final String ENTRY_LIST_KEY = "wz__staurn_entry_list";
    public static final String HOME_SLOGAN_KEY = "wz__home_slogan";// 首页显示的slogan
    public static final String HAS_CAR_VERIFIED_KEY = "wz__has_car_verified";
	public static final String WEATHER_IMAGE_TYPE_KEY = "key_weather_image_type";

	/**
	 * "NULL" is the default returned for app_version, which marks a version that was never saved.
	 */
	public static final String NULL = "NULL";
	public static boolean newInstall;

	/**
	 * The JVM initializes PrefsHolder only when INSTANCE is first read, so the file is opened
	 * once, lazily, under class-initialization locking.
	 */
	private static final class PrefsHolder {
		final static SharedPreferences INSTANCE = SharedPreferenceFactory.getPreferences("rank_data");
	}

	public static SharedPreferences getPrefs() {
		return PrefsHolder.INSTANCE;
	}


	/**
	 * Off the main thread this forces the holder to load now. On the main thread it does nothing,
	 * and loading waits for the first later getPrefs call.
	 */
	public static void init(){
		if (!ThreadUtils.isMainThread()){
			getPrefs();
		}
	}

	public static void setAppVersion(String version){
		// newInstall must be computed before the put, because afterwards getAppVersion returns the
		// new version. On the first run the stored value is "NULL", so newInstall becomes true; on
		// later runs the prior version is found and it becomes false.
		newInstall = NULL.equals(getAppVersion());
		getPrefs().edit().putString("app_version", version).apply();
	}

	public static String getAppVersion(){
		return getPrefs().getString("app_version", NULL);
	}

	public static boolean isNewInstall(){
		return newInstall;
	}

	/**
	 * Coordinates are stored as strings, and "0.0" is returned when nothing was saved.
	 */
	public static String getLongitude(){
		return getPrefs().getString("last_longitude", "0.0");
	}

	public static String getLatitude(){
		// The getter and saver share the key "last_lantitude", so changing it in one place alone
		// would lose saved latitudes.
		return getPrefs().getString("last_lantitude", "0.0");
	}

	public static void saveLastLongitude(String longitude){
		getPrefs().edit().putString("last_longitude", longitude).apply();
	}

	public static void saveLastLatitude(String latitude){
		getPrefs().edit().putString("last_lantitude", latitude).apply();
	}

	public static void saveLastAddress(String address){
		getPrefs().edit().putString("last_address", address).apply();
	}

	public static String getLastAddress() {
		return getPrefs().getString("last_address", "");
	}

	/**
	 * Each ranking refresh time is 0 until its saver has run.
	 */
	public static long getRankCityRefreshTime() {
		return getPrefs().getLong("rank_city_refresh_time", 0);
	}

 	public static void saveRankCityRefreshTime(long refreshTime) {
		getPrefs().edit().putLong("rank_city_refresh_time", refreshTime).apply();
	}

	public static long getRankHeroRefreshTime() {
		return getPrefs().getLong("rank_hero_refresh_time", 0);
	}

	public static void saveRankHeroRefreshTime(long refreshTime) {
		getPrefs().edit().putLong("rank_hero_refresh_time", refreshTime).apply();
	}

	public static long getRankKillerRefreshTime() {
		return getPrefs().getLong("rank_killer_refresh_time", 0);
	}

	public static void saveRankKillerRefreshTime(long refreshTime) {
		getPrefs().edit().putLong("rank_killer_refresh_time", refreshTime).apply();
	}

	private static final String KEY_660_GUIDE_PAGE = "wz_660_guide_page";
	private static final String APP_660_INSTALL_TIME = "app_660_install_time";

	public static long getInstallTime() {
		return getPrefs().getLong(APP_660_INSTALL_TIME, 0L);
	}

	public static void saveInstallTime() {
		// Stores the current wall-clock time in milliseconds and overwrites any earlier install
		// time.
		long current = new Date().getTime();
		getPrefs().edit().putLong(APP_660_INSTALL_TIME, current).apply();
	}

	public static void markGuide660Shown() {
		// The mark methods write false and the readers default to true. isGuide660Shown and
		// isPrivacyGuideShown therefore return true until their mark method runs, and false
		// afterwards.
		getPrefs().edit().putBoolean(KEY_660_GUIDE_PAGE, false).apply();
	}

	public static boolean isGuide660Shown() {
		return getPrefs().getBoolean(KEY_660_GUIDE_PAGE, true);
	}

	private static final String KEY_PRIVACY_GUIDE_PAGE = "wz_privacy_guide_page";

	public static void markPrivacyGuideShown() {
		getPrefs().edit().putBoolean(KEY_PRIVACY_GUIDE_PAGE, false).apply();
	}

	public static boolean isPrivacyGuideShown() {
		return getPrefs().getBoolean(KEY_PRIVACY_GUIDE_PAGE, true);
	}

	public static long getLongForId(int id) {
		// The id becomes its decimal string as the key, so id 42 uses "42" in the same file as the
		// named keys. It reads 0 when unset.
		return getPrefs().getLong(String.valueOf(id), 0);
    }

	public static void saveLongForId(int id, long value) {
		getPrefs().edit().putLong(String.valueOf(id), value).apply();
    }

    public static long getLongValue(String key) {
        return getPrefs().getLong(key, 0);
    }

    public static void saveLongValue(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

	public static String getEntryList() {
		return getPrefs().getString(ENTRY_LIST_KEY, "");
	}

	public static void saveEntryList(String list) {
		getPrefs().edit().putString(ENTRY_LIST_KEY, list).apply();
	}

	public static boolean hasCarVerified() {
		return getPrefs().getBoolean(HAS_CAR_VERIFIED_KEY, false);
	}

	public static void setHasCarVerified(boolean hasCarVerified) {
		getPrefs().edit().putBoolean(HAS_CAR_VERIFIED_KEY, hasCarVerified).apply();
	}

	public static void saveWeatherImageType(int type) {
		getPrefs().edit().putInt(WEATHER_IMAGE_TYPE_KEY, type).apply();
	}

	public static int getWeatherImageType() {
		return getPrefs().getInt(WEATHER_IMAGE_TYPE_KEY, 0);
	}
}
