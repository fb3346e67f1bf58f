/*
 * Wraps one SQLite database of four tables behind static synchronized methods. The advert table
 * holds the server JSON per space and ad_item the last view and click per advert, while
 * offline_statistics and os_offline hold tracking rows waiting to be sent. Every method goes
 * through db(), which builds the open helper lazily and again when CoreConfig's context changes.
 * All methods share the class lock, so calls from different threads run one at a time. Writes to
 * advert and ad_item replace a whole row on a key conflict, and the two offline tables get
 * autoincrement ids read back in insertion order.
 */
package cn.callalin.android.sdk.advert.db.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.sdk.advert.db.entity.AdItemEntity;
import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.db.entity.OfflineStatisticsEntity;
import cn.callalin.android.sdk.advert.db.entity.OsOfflineStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * The advert SDK's database: cached ads, view and click times of adverts and the tracking that
 * waits for the network.
 */
public class AdvertDbUtils {

    private static final String DB_NAME = "callalin_advert.db";

    /**
     * Shared by every call and always replaced together with helperContext.
     */
    private static Helper helper;
    /**
     * Compared by identity with CoreConfig.getContext on each call.
     */
    private static Context helperContext;

    private AdvertDbUtils() {
    }

    private static synchronized SQLiteDatabase db() {
        // A new application context (a new process) opens the database again.
        if (helper == null || helperContext != CoreConfig.getContext()) {
            helperContext = CoreConfig.getContext();
            helper = new Helper(helperContext);
        }
        // The first call creates the file and runs onCreate; later calls get the helper's open
        // database.
        return helper.getWritableDatabase();
    }

    /**
     * The cached ad of a space; default ads (shipped, not from the server) only when asked for.
     */
    public static synchronized AdvertEntity getAdvertEntity(long spaceId, boolean includeDefault) {
        // space_id is the primary key, so at most one row matches. Without includeDefault, a
        // stored default ad counts as missing and null is returned.
        String sql = "SELECT space_id, advert_data, check_time, expired_time, create_time, default_ad FROM advert WHERE space_id = ?"
                + (includeDefault ? "" : " AND default_ad = 0");
        // The id is bound as an argument rather than pasted into the SQL.
        Cursor c = db().rawQuery(sql, new String[]{String.valueOf(spaceId)});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            AdvertEntity entity = new AdvertEntity();
            entity.setSpaceId(c.getLong(0));
            entity.setAdvertData(c.getString(1));
            entity.setCheckTime(c.getLong(2));
            entity.setExpiredTime(c.getLong(3));
            entity.setCreateTime(c.getLong(4));
            entity.setDefaultAd(c.getInt(5) != 0);
            return entity;
        } finally {
            // Closed in finally, so both the early return and exceptions release the cursor.
            c.close();
        }
    }

    public static synchronized void insertOrUpdateAdvertEntity(AdvertEntity entity) {
        ContentValues values = new ContentValues();
        values.put("space_id", entity.getSpaceId());
        values.put("advert_data", entity.getAdvertData());
        values.put("check_time", entity.getCheckTime());
        values.put("expired_time", entity.getExpiredTime());
        values.put("create_time", entity.getCreateTime());
        values.put("default_ad", entity.isDefaultAd() ? 1 : 0);
        // On an existing space_id the old row is deleted and this one inserted, so every column
        // comes from the entity, defaultAd included.
        db().insertWithOnConflict("advert", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes the cached ads whose expired time has passed.
     *
     * @return rows removed
     */
    public static synchronized int deleteExpiredData() {
        // Compares milliseconds: a row with expired_time 1000 is removed once now is past 1000,
        // and a row saved with 0 goes on the next call.
        return db().delete("advert", "expired_time < ?", new String[]{String.valueOf(System.currentTimeMillis())});
    }

    public static synchronized AdItemEntity queryAdItemEntity(long spaceId, long advertId) {
        // Matches the composite key, so at most one row comes back; the result is null when the
        // advert was never saved.
        Cursor c = db().rawQuery("SELECT view_time, click_time FROM ad_item WHERE space_id = ? AND advert_id = ?",
                new String[]{String.valueOf(spaceId), String.valueOf(advertId)});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            AdItemEntity entity = new AdItemEntity();
            entity.setSpaceId(spaceId);
            entity.setAdvertId(advertId);
            entity.setViewTime(c.getLong(0));
            entity.setClickTime(c.getLong(1));
            return entity;
        } finally {
            c.close();
        }
    }

    public static synchronized void insertOrUpdateAdItemEntity(AdItemEntity entity) {
        ContentValues values = new ContentValues();
        values.put("space_id", entity.getSpaceId());
        values.put("advert_id", entity.getAdvertId());
        values.put("view_time", entity.getViewTime());
        values.put("click_time", entity.getClickTime());
        // Replaces the whole row, so the caller must carry both times. Saving only a new view time
        // with clickTime 0 wipes the stored click.
        db().insertWithOnConflict("ad_item", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static synchronized void insertOfflineEntity(OfflineStatisticsEntity entity) {
        ContentValues values = new ContentValues();
        values.put("space_id", entity.getSpaceId());
        values.put("advert_id", entity.getAdvertId());
        values.put("resource_id", entity.getResourceId());
        values.put("offline_time", entity.getOfflineTime());
        // Gives the entity its new row id, or -1 when the insert fails.
        entity.setId(db().insert("offline_statistics", null, values));
    }

    public static synchronized List<OfflineStatisticsEntity> getOfflineEntityList() {
        List<OfflineStatisticsEntity> list = new ArrayList<>();
        // Returns the oldest rows first, since AUTOINCREMENT ids only grow.
        Cursor c = db().rawQuery("SELECT id, space_id, advert_id, resource_id, offline_time FROM offline_statistics ORDER BY id", null);
        try {
            // moveToNext starts before the first row, so an empty table gives an empty list, never
            // null.
            while (c.moveToNext()) {
                OfflineStatisticsEntity entity = new OfflineStatisticsEntity();
                entity.setId(c.getLong(0));
                entity.setSpaceId(c.getLong(1));
                entity.setAdvertId(c.getString(2));
                entity.setResourceId(c.getString(3));
                entity.setOfflineTime(c.getLong(4));
                list.add(entity);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Removes every cached ad (debug tools), so the next load asks the server.
     *
     * @return rows removed
     */
    public static synchronized int clearAdvertData() {
        // A null where clause deletes every row and returns how many were removed.
        return db().delete("advert", null, null);
    }

    /**
     * Forgets when each item was last viewed and clicked (debug tools).
     */
    public static synchronized int clearAdItemData() {
        return db().delete("ad_item", null, null);
    }

    public static synchronized int clearOfflineEntityData() {
        return db().delete("offline_statistics", null, null);
    }

    public static synchronized void insertOsOfflineData(OsOfflineStatistics statistics) {
        ContentValues values = new ContentValues();
        values.put("track_url", statistics.getTrackUrl());
        // The time is set here rather than taken from the caller; deleteIllegalTrackData ages rows
        // by it.
        values.put("create_time", System.currentTimeMillis());
        statistics.setId(db().insert("os_offline", null, values));
    }

    public static synchronized List<OsOfflineStatistics> getOsOfflineTrackData() {
        List<OsOfflineStatistics> list = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT id, track_url FROM os_offline ORDER BY id", null);
        try {
            while (c.moveToNext()) {
                OsOfflineStatistics statistics = new OsOfflineStatistics();
                statistics.setId(c.getLong(0));
                statistics.setTrackUrl(c.getString(1));
                list.add(statistics);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static synchronized int deleteOsOfflineData(long id) {
        // Returns 1 when the row existed and 0 otherwise, since id is the primary key.
        return db().delete("os_offline", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Drops tracking rows that can never be sent: no url, no ad space, or older than a week.
     */
    public static synchronized int deleteIllegalTrackData() {
        // A week is 7 * 24 * 3600 * 1000 = 604,800,000 ms before now; the long literal keeps the
        // arithmetic in long.
        String weekAgo = String.valueOf(System.currentTimeMillis() - 7L * 24 * 3600 * 1000);
        // The age test uses the create_time stamped at insert.
        int count = db().delete("os_offline", "track_url IS NULL OR track_url = '' OR create_time < ?", new String[]{weekAgo});
        // offline_statistics is aged by offline_time, the value the caller stored.
        count += db().delete("offline_statistics", "space_id <= 0 OR offline_time < ?", new String[]{weekAgo});
        // Total rows removed from both tables.
        return count;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1, so onCreate runs once, when the file is new.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // One cached ad per space through the primary key, which the replace in
            // insertOrUpdateAdvertEntity relies on.
            db.execSQL("CREATE TABLE advert (space_id INTEGER PRIMARY KEY, advert_data TEXT, check_time INTEGER,"
                    + " expired_time INTEGER, create_time INTEGER, default_ad INTEGER)");
            // The composite key gives insertOrUpdateAdItemEntity its replace-per-advert behaviour.
            db.execSQL("CREATE TABLE ad_item (space_id INTEGER, advert_id INTEGER, view_time INTEGER,"
                    + " click_time INTEGER, PRIMARY KEY (space_id, advert_id))");
            // AUTOINCREMENT never reuses removed ids, so ORDER BY id gives insertion order.
            db.execSQL("CREATE TABLE offline_statistics (id INTEGER PRIMARY KEY AUTOINCREMENT, space_id INTEGER,"
                    + " advert_id TEXT, resource_id TEXT, offline_time INTEGER)");
            db.execSQL("CREATE TABLE os_offline (id INTEGER PRIMARY KEY AUTOINCREMENT, track_url TEXT, create_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
