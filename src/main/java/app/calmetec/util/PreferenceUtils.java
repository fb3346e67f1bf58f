/*
 * Static facade over a single SharedPreferences file, "wz_config", which is created lazily through
 * a holder class on first use. Typed getters and setters store flags, timestamps and counters
 * under fixed keys. Per-car values use a prefix joined with the plate number. Every write goes
 * through edit().apply(), which updates memory at once and persists asynchronously, so a read
 * right after a write sees the new value. Search history is stored as a JSON string array with the
 * most recent entry first.
 */
package app.calmetec.util;

import app.util2.DateUtils;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import app.util.SharedPreferenceFactory;
import cn.callalin.android.core.utils.StringUtils;
import app.util.ThreadUtils;
import cn.callalin.calmetec.annotation.VipStatus;
import cn.callalin.calmetec.entity.SloganModel;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import cn.callalin.android.weizhanglib.data.VehicleStore;

public class PreferenceUtils {
    /**
     * Both remind dates store DateUtils.getTodayMillis() rather than the current instant, so
     * repeated calls on the same day write the same value.
     */
    public static final String insuranceRemindDateKey = "insurance_remind_date_new";
    public static final String inspectionRemindDateKey = "inspection_remind_date_new";

    public static final String carManagerDotKey = "car_manager_dot";
    public static final String firstCarVerifyKey = "first_car_verify";
    public static final String lastCarVerifyKey = "last_car_verify";
    public static final String carVerifiedKey = "car_verified";
    public static final String userPraiseKey = "user_praise";
    public static final String carInsurancePrefix = "car_insurance_";
    public static final String carAnnualInspectionPrefix = "car_annual_inspection_";
    public static final String autoCodingKey = "auto_coding";
    public static final String carSingleCityQueryKey = "car_single_city_query";
    public static final String syncDeviceCarsKey = "sync_device_cars_tag";
    public static final String query122UserInfoPrefix = "query_122_user_info";
    public static final String editNewCarAlarmKey = "edit_new_car_alarm";
    public static final String editNewCarAlarmIntervalKey = "edit_new_car_alarm_interval";
    public static final String showCarGoodsRedHotKey = "key_show_car_goods_red_hot";
    public static final String ptrSloganKey = "key_ptr_slogan";
    public static final String treatedCalmetecRecordKey = "key_treated_calmetec_record";
    public static final String showAddCarDialogKey = "key_show_add_car_dialog";
    public static final String TAG = "PreferenceUtils";
    public static final String addCarPicturePopKey = "key_add_car_picture_pop";
    public static final String recentQueryCarInfoKey = "key_recent_query_car_info";
    public static final String lastHideBuyCarFlagTimeKey = "key_last_hide_buy_car_flag_time";
    public static final String lastCustomAdvertKey = "key_last_custom_advert";
    public static final String customAdvertShownCountKey = "key_custom_advert_shown_count";
    public static final String lastFloatAdvertKey = "key_last_float_advert";
    public static final String permissionGuideDialogKey = "key_show_permission_guide_dialog";
    public static final String heartBeatIntervalKey = "key_heart_beat_internal";
    public static final String calmetecBannerUniIdKey = "key_calmetec_banner_uni_id";
    public static final String cameraForbidForeverKey = "key_camera_forbid_forever";
    public static final String homeTab4Key = "key_home_tab4";
    public static final String hasAddedShortcutKey = "wz_has_added_shortcut";
    public static final String vipStatusKey = "vip_status";
    public static final String vipExpireDateKey = "vip_expire_data";
    public static final String searchHistoryKey = "search_history";

    public static final String globalCityKey = "wz_global_city";

    public static final String saveNewCarPrefix = "save_new_car_";

    /**
     * Touching the preferences off the main thread forces the file to load early; on the main
     * thread the call does nothing, and loading waits for the first real access.
     */
    public static void init() {
        if (!ThreadUtils.isMainThread()) {
            getPreferences(); // 初始化
        }
    }

    public static void setWzTicketNo(String ticketNo) {
        // A null or empty ticket number is ignored, so this setter can never clear a stored one.
        if (!StringUtils.isNotEmpty(ticketNo)) {
            return;
        }
        PreferenceUtils.putString("wz_ticket_no", ticketNo);
    }

    public static String getWzTicketNo() {
        return PreferenceUtils.getString("wz_ticket_no", null);
    }

    public static int getHeartBeatInterval() {
        // Returns 60 until a value is set; the setter's parameter is named min.
        return PreferenceUtils.getInt(heartBeatIntervalKey, 60);
    }

    public static void setHeartBeatInterval(int min) {
        PreferenceUtils.putInt(heartBeatIntervalKey, min);
    }

    public static void setLastHideBuyCarFlagTime(long time) {
        PreferenceUtils.putLong(lastHideBuyCarFlagTimeKey, time);
    }

    public static long getLastHideBuyCarFlagTime() {
        return PreferenceUtils.getLong(lastHideBuyCarFlagTimeKey, 0);
    }

    public static void setCalmetecBannerUniId(String uniId) {
        PreferenceUtils.putString(calmetecBannerUniIdKey, uniId);
    }

    public static boolean isCalmetecBannerChanged(String uniId) {
        // The stored id defaults to "", so the first non-empty id counts as changed, and so does a
        // null id, because TextUtils.equals(null, "") is false.
        return !TextUtils.equals(uniId, getString(calmetecBannerUniIdKey, ""));
    }

    public static long getLastCustomAdvertTime() {
        return PreferenceUtils.getLong(lastCustomAdvertKey, 0);
    }

    public static void setLastCustomAdvertTime() {
        PreferenceUtils.putLong(lastCustomAdvertKey, System.currentTimeMillis());
    }

    public static String getCustomAdvertShownCount() {
        return PreferenceUtils.getString(customAdvertShownCountKey, "");
    }

    public static void setCustomAdvertShownCount(int day, int total) {
        // Stored as "day,total", for example (2, 7) becomes "2,7"; the getter returns this raw
        // string, or "" if it was never set, and leaves the splitting to the caller.
        PreferenceUtils.putString(customAdvertShownCountKey, day + "," + total);
    }

    public static long getLastFloatAdvertTime() {
        return PreferenceUtils.getLong(lastFloatAdvertKey, 0);
    }

    public static void setLastFloatAdvertTime() {
        PreferenceUtils.putLong(lastFloatAdvertKey, System.currentTimeMillis());
    }

    public static boolean isPermissionGuideDialogShown() {
        // Reads true until clearPermissionGuideDialog has written false.
        return getBoolean(permissionGuideDialogKey, true);
    }

    public static void clearPermissionGuideDialog() {
        putBoolean(permissionGuideDialogKey, false);
    }

    public static String getRecentQueryCarInfo() {
        String value = PreferenceUtils.getString(recentQueryCarInfoKey, "");
        // With nothing stored, this falls back to the first vehicle in VehicleStore as
        // "carno,carType" without saving it. It returns "" when there is no stored value and no
        // vehicles.
        if (TextUtils.isEmpty(value)) {
            List<VehicleEntity> vehicleEntityList = VehicleStore.getAllVehicles();
            if (CollectionUtils.isNotEmpty(vehicleEntityList) && vehicleEntityList.get(0) != null) {
                value = vehicleEntityList.get(0).getCarno() + "," + vehicleEntityList.get(0).getCarType();
            }
        }
        return value;
    }

    /**
     * 设置最后查询的车的信息
     *
     * @param carNo   车牌号
     * @param carType 车型
     */
    public static void setRecentQueryCarInfo(@NonNull String carNo, @NonNull String carType) {
        PreferenceUtils.putString(recentQueryCarInfoKey, carNo + "," + carType);
    }

    public static boolean isAutoCoding() {
        // Unlike the helpers further down, these methods call getPreferences() directly, but they
        // read and write the same file.
        return getPreferences().getBoolean(autoCodingKey, false);
    }

    public static void setAutoCoding(boolean open) {
        getPreferences().edit().putBoolean(autoCodingKey, open).apply();
    }

    public static boolean isCarSingleCityQuery() {
        return getPreferences().getBoolean(carSingleCityQueryKey, true);
    }

    public static void setCarSingleCityQuery(boolean open) {
        getPreferences().edit().putBoolean(carSingleCityQueryKey, open).apply();
    }

    public static boolean isSyncDeviceCars() {
        return getPreferences().getBoolean(syncDeviceCarsKey, false);
    }

    public static void enableSyncDeviceCars() {
        getPreferences().edit().putBoolean(syncDeviceCarsKey, true).apply();
    }

    public static void disableCarManagerDot() {
        getPreferences().edit().putBoolean(carManagerDotKey, false).apply();
    }

    public static boolean isCarManagerDot() {
        return getPreferences().getBoolean(carManagerDotKey, true);
    }

    public static long getFirstCarVerify() {
        // The first call returns 0 and at the same time records the current time, so every later
        // call returns the time of that first call.
        long t = getPreferences().getLong(firstCarVerifyKey, 0);
        if (t == 0) {
            setFirstCarVerify();
        }
        return t;
    }

    public static void setFirstCarVerify() {
        getPreferences().edit().putLong(firstCarVerifyKey, System.currentTimeMillis()).apply();
    }

    public static long getLastCarVerify() {
        return getPreferences().getLong(lastCarVerifyKey, 0);
    }

    public static void setLastCarVerify() {
        getPreferences().edit().putLong(lastCarVerifyKey, System.currentTimeMillis()).apply();
    }

    public static boolean isCarVerified() {
        return getPreferences().getBoolean(carVerifiedKey, false);
    }

    public static void setCarVerified(boolean verified) {
        getPreferences().edit().putBoolean(carVerifiedKey, verified).apply();
    }

    public static long getUserPraise() {
        return getPreferences().getLong(userPraiseKey, 0);
    }

    public static void setUserPraise(long time) {
        getPreferences().edit().putLong(userPraiseKey, time).apply();
    }

    public static long getCarInsurance(String carNo) {
        // The key is the prefix plus the plate, for example "car_insurance_" + plate; 0 means no
        // reminder date has been stored for that car.
        return getPreferences().getLong(carInsurancePrefix + carNo, 0);
    }

    public static void setCarInsurance(String carNo, long remindDate) {
        getPreferences().edit().putLong(carInsurancePrefix + carNo, remindDate).apply();
    }

    public static long getCarAnnualInspection(String carNo) {
        return getPreferences().getLong(carAnnualInspectionPrefix + carNo, 0);
    }

    public static void setCarAnnualInspection(String carNo, long remindDate) {
        getPreferences().edit().putLong(carAnnualInspectionPrefix + carNo, remindDate).apply();
    }

    public static String getQuery122UserInfo(String carNo) {
        // The key inserts an extra "_" between the prefix and the plate, so it is
        // "query_122_user_info_" + plate; null is returned when nothing is saved.
        return getPreferences().getString(query122UserInfoPrefix + "_" + carNo, null);
    }

    public static void removeQuery122UserInfo(String carNo) {
        getPreferences().edit().remove(query122UserInfoPrefix + "_" + carNo).apply();
    }

    public static void saveQuery122UserInfo(String carNo, String carOwnerName,
                                            String identityNo, String frameNo, String engineNo) {
        // Joined with "|" in the order owner name, identity number, frame number, engine number; a
        // null part becomes the text "null" through %s.
        String joinValue = String.format(Locale.getDefault(), "%s|%s|%s|%s", carOwnerName, identityNo, frameNo, engineNo);
        getPreferences().edit().putString(query122UserInfoPrefix + "_" + carNo, joinValue).apply();
    }

    public static void setNewCarAlarm(long intervalMinutes) {
        // The start time and the interval go through one editor, so both land in the same apply.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(editNewCarAlarmKey, System.currentTimeMillis());
        editor.putLong(editNewCarAlarmIntervalKey, intervalMinutes);
        editor.apply();
    }

    public static void clearNewCarAlarm() {
        // Zeroing the start time is what makes isNewCarAlarmActive return false.
        getPreferences().edit()
                .putLong(editNewCarAlarmKey, 0)
                .putLong(editNewCarAlarmIntervalKey, 0)
                .apply();
    }

    public static long getEditNewCarAlarm() {
        return getPreferences().getLong(editNewCarAlarmKey, 0);
    }

    public static long getEditNewCarAlarmInterval() {
        return getPreferences().getLong(editNewCarAlarmIntervalKey, 0);
    }

    public static boolean isNewCarAlarmActive() {
        long t = getEditNewCarAlarm();
        if (t == 0)
            return false;

        long i = getEditNewCarAlarmInterval();
        // The interval is in minutes; for a start at T with an interval of 30, the alarm stays
        // active while now is before T + 1,800,000 ms.
        t += i * 60 * 1000;
        if (t > System.currentTimeMillis())
            return true;
        else
            return false;
    }

    public static long getNewCarAlarmIntervalIfActive() {
        // 0 is returned both when the alarm has expired and when it was never set.
        long i = 0;
        if (isNewCarAlarmActive()) {
            i = getEditNewCarAlarmInterval();
        }
        return i;
    }

    public static long getInspectionRemindDate() {
        return getPreferences().getLong(inspectionRemindDateKey, 0);
    }

    public static void setInspectionRemindDate() {
        getPreferences().edit().putLong(inspectionRemindDateKey, DateUtils.getTodayMillis()).apply();
    }

    public static long getInsuranceRemindDate() {
        return getPreferences().getLong(insuranceRemindDateKey, 0);
    }

    public static void setInsuranceRemindDate() {
        getPreferences().edit().putLong(insuranceRemindDateKey, DateUtils.getTodayMillis()).apply();
    }

    public static void setCameraForbidForever(boolean forbidden) {
        getPreferences().edit().putBoolean(cameraForbidForeverKey, forbidden).apply();
    }

    public static boolean isCameraForbidForever() {
        return getPreferences().getBoolean(cameraForbidForeverKey, false);
    }

    public static void saveSlogans(SloganModel sloganModel) {
        // Null or empty messages leave the previous slogans untouched; the set drops duplicates
        // and does not keep their order.
        if (sloganModel == null || !CollectionUtils.isNotEmpty(sloganModel.getMessages())) {
            return;
        }
        Set<String> slogans = new HashSet<>(sloganModel.getMessages());
        getPreferences().edit().putStringSet(ptrSloganKey, slogans).apply();
    }

    public static List<String> getPtrSlogans() {
        Set<String> slogans = getPreferences().getStringSet(ptrSloganKey, null);
        // Returns null rather than an empty list when nothing is stored; the list's order follows
        // the set's iteration order, which is not the order the slogans were saved in.
        if (CollectionUtils.isEmpty(slogans)) {
            return null;
        }

        return new ArrayList<>(slogans);
    }

    public static void setWzGlobalCity(String city) {
        putString(globalCityKey, city);
    }

    public static String getCity() {
        return PreferenceUtils.getString(globalCityKey, null);
    }

    public static void setSaveNewCar(String hphm, String hpzl, boolean isSaveNewCar) {
        // The key combines the prefix, the plate and the plate type, for example "save_new_car_" +
        // hphm + "_" + hpzl, so the same plate with two types gets two separate flags.
        putBoolean(saveNewCarPrefix + hphm + "_" + hpzl, isSaveNewCar);
    }

    public static void setVipExpireDate(long expirateDate) {
        getPreferences().edit().putLong(vipExpireDateKey, expirateDate).apply();
    }

    public static long getVipExpireDate() {
        // Returns -1 when no expiry has been stored.
        return getPreferences().getLong(vipExpireDateKey, -1);
    }

    @VipStatus
    public static int getVipStatus() {
        // Returns -2 when no status has been stored.
        return getPreferences().getInt(vipStatusKey, -2);
    }

    public static void setVipStatus(@VipStatus int vipStatus) {
        getPreferences().edit().putInt(vipStatusKey, vipStatus).apply();
    }

    public static void addSearchHistory(String searchText) {
        if (StringUtils.isEmpty(searchText)) {
            return;
        }

        // A missing key parses as the empty array "[]", so the list is never null on a fresh
        // install.
        List<String> history = JSON.parseArray(getPreferences().getString(searchHistoryKey, "[]"), String.class);
        // The loop walks backwards so that removing an item does not shift the indices still to be
        // visited, and every copy of the text is dropped.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(history.get(i), searchText)) {
                history.remove(i);
            }
        }
        // The new text goes to the front, so adding "b" to ["a","b"] gives ["b","a"]; the list has
        // no length cap.
        history.add(0, searchText);
        getPreferences().edit().putString(searchHistoryKey, JSON.toJSONString(history)).apply();
    }

    public static void clearSearchHistory() {
        getPreferences().edit().putString(searchHistoryKey, "[]").apply();
    }

    public static List<String> getSearchHistory() {
        return JSON.parseArray(getPreferences().getString(searchHistoryKey, "[]"), String.class);
    }

    /**
     * The JVM runs a class's initialiser once, on first access, so the file is created lazily and
     * only once even if several threads reach getPreferences() together.
     */
    private static final class PreferenceHolder {
        public static SharedPreferences INSTANCE = SharedPreferenceFactory.create("wz_config");
    }

    public static SharedPreferences getPreferences() {
        return PreferenceHolder.INSTANCE;
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return getPreferences().getFloat(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    /**
     * A null value writes nothing, and any stored value is kept.
     */
    public static void putLongIfNotNull(String key, @Nullable Long value) {
        if (value != null) {
            PreferenceUtils.getPreferences().edit().putLong(key, value).apply();
        }
    }

    /**
     * 判断value是否比旧值key对应的value大，如果是则返回true
     */
    public static boolean isValueIncreased(String key, @Nullable Long value) {
        // An empty key, a null value or a negative value all count as not increased.
        if (StringUtils.isEmpty(key) || value == null || value < 0) {
            return false;
        }

        // A missing key reads as -1, so any non-negative value counts as increased; with 5 stored,
        // 5 returns false and 6 returns true. The method only compares and stores nothing.
        Long valFromSP = getLong(key, -1);
        if (value > valFromSP) {
            return true;
        }
        return false;
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        return getPreferences().getStringSet(key, defaultValue);
    }

    /**
     * 标记时间戳。对于给定的action及subject，如果对其作一次标记，则会在SharedPreferences中记录当前时间戳。
     */
    public static void markTimestamp(String action, String subject) {
        // The key is "action-subject", so an action of "a-b" with subject "c" collides with an
        // action of "a" and subject "b-c".
        String timestampKey = action + "-" + subject;
        getPreferences().edit().putLong(timestampKey, System.currentTimeMillis()).apply();
    }

    /**
     * Behaves the same as getString; the next method behaves the same as putString.
     */
    public static String getStringOr(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void setStringValue(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
