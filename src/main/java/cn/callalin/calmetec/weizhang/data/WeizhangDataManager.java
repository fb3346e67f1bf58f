/*
 * Stores each car's violation list as JSON in one SharedPreferences file, under a key built from
 * plate and car type, next to the time it was written. saveRecords writes both entries in a single
 * commit. loadRecords and getUpdateTime read them back, each returning a default when nothing is
 * stored. loadStats reads both and sums the records still open. The storage methods are
 * synchronized on the single instance.
 */
package cn.callalin.calmetec.weizhang.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.calmetec.weizhang.model.WeizhangStats;

/**
 * The violations last queried for each car, kept on the device with the time of that query. A car
 * is known by its plate and car type; its violations not dealt with yet (status 0) make its stats.
 */
public class WeizhangDataManager {
    private static final String PREFS_NAME = "weizhang_records";
    /**
     * The prefixes keep a car's two entries apart in the same file: for example, plate X1 of type
     * 02 has "records:X1|02" and "time:X1|02".
     */
    private static final String KEY_TIME = "time:";
    private static final String KEY_RECORDS = "records:";
    private static final WeizhangDataManager INSTANCE = new WeizhangDataManager();

    public static WeizhangDataManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String carno, String carType) {
        // The "|" separator keeps plate and type apart inside the key. A null argument becomes the
        // text "null" through string concatenation.
        return carno + "|" + carType;
    }

    /** Keeps the car's violations from a query just made, in place of those kept before. */
    public synchronized void saveRecords(String carno, String carType, List<WeizhangRecordEntity> records) {
        String key = key(carno, carType);
        // commit writes synchronously, so both entries are on disk when the method returns. A null
        // list is stored as an empty array, which marks the car as queried with no violations.
        prefs().edit()
                .putString(KEY_RECORDS + key, JSON.toJSONString(records == null ? new ArrayList<WeizhangRecordEntity>() : records))
                .putLong(KEY_TIME + key, System.currentTimeMillis())
                .commit();
    }

    /** The car's kept violations; empty when it was never queried. */
    public synchronized List<WeizhangRecordEntity> loadRecords(String carno, String carType) {
        String json = prefs().getString(KEY_RECORDS + key(carno, carType), null);
        // A missing entry and a parse that gives null both end as an empty list, so callers never
        // receive null.
        List<WeizhangRecordEntity> records = json == null ? null : JSON.parseArray(json, WeizhangRecordEntity.class);
        return records == null ? new ArrayList<WeizhangRecordEntity>() : records;
    }

    /** When the car's violations were last kept; null when never. */
    public synchronized Date getUpdateTime(String carno, String carType) {
        // 0 is the default for a missing entry and is read as never saved. A real save always
        // stores the current time, which is never 0.
        long time = prefs().getLong(KEY_TIME + key(carno, carType), 0);
        return time == 0 ? null : new Date(time);
    }

    /** The car's violations not dealt with yet, summed up; read off the UI thread. */
    public WeizhangStats loadStats(String carno, String carType) {
        WeizhangStats stats = new WeizhangStats();
        for (WeizhangRecordEntity record : loadRecords(carno, carType)) {
            // Only status 0 counts toward the three sums. For example, records (status 0, 3
            // points, fine 200), (status 1, 6, 100) and (status 0, 0, 50) give count 2, score 3
            // and fine 250.
            if (record.getStatus() == 0) {
                stats.setCount(stats.getCount() + 1);
                stats.setScore(stats.getScore() + record.getScore());
                stats.setFine(stats.getFine() + record.getFine());
            }
        }
        // The time comes from a second read, so a car that was never queried gets count 0 and a
        // null time.
        stats.setUpdateTime(getUpdateTime(carno, carType));
        return stats;
    }
}
