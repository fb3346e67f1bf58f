/*
 * Stores the licence list as one string and rewrites the whole string on every change. Each change
 * reads the full list with getAll, edits it in memory and hands it to write, which stores it and
 * then broadcasts. The methods are synchronized on the instance, so read-edit-write cycles on one
 * instance don't interleave.
 */
package storage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.SharedPreferenceFactory;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The driver licences the user keeps, in the order they were added, as JSON in the violation
 * preferences. Each change is announced with the local broadcast "action_update_driving_license".
 */
public class LicenseStorage {

    public static final String ACTION_UPDATE = "action_update_driving_license";
    private static final String KEY = "driving_license_list";

    public synchronized List<DrivingLicenseEntity> getAll() {
        String json = getPreferences().getString(KEY, null);
        // An absent or empty string, or a null parse result, gives an empty list, so callers never
        // get null.
        List<DrivingLicenseEntity> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, DrivingLicenseEntity.class);
        return list == null ? new ArrayList<DrivingLicenseEntity>() : list;
    }

    /**
     * Adds a new licence (one without an id gets one) or replaces the stored one with its id.
     */
    public synchronized void save(DrivingLicenseEntity entity) {
        List<DrivingLicenseEntity> list = getAll();
        // A new licence gets a random UUID here, before the lookup, so it finds no match and is
        // appended at the end.
        if (TextUtils.isEmpty(entity.getId())) {
            entity.setId(UUID.randomUUID().toString());
        }
        int index = indexOf(list, entity.getId());
        if (index < 0) {
            list.add(entity);
        } else {
            list.set(index, entity);
        }
        write(list);
    }

    public synchronized void delete(DrivingLicenseEntity entity) {
        List<DrivingLicenseEntity> list = getAll();
        int index = indexOf(list, entity.getId());
        // No match means no write and no broadcast.
        if (index >= 0) {
            list.remove(index);
            write(list);
        }
    }

    private static int indexOf(List<DrivingLicenseEntity> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    private void write(List<DrivingLicenseEntity> list) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so receivers of the broadcast already read the new list.
        getPreferences().edit().putString(KEY, JSON.toJSONString(list)).apply();
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent(ACTION_UPDATE));
    }

    private static SharedPreferences getPreferences() {
        return SharedPreferenceFactory.getSharedPreferences("wz_config");
    }
}
