/*
 * Stores ad debug log entries in one SQLite table through a single Db, built in the static
 * initializer with this object as its upgrade callback. The log, adJson and stack text fields are
 * Base64-encoded on insert and decoded on read. Paged queries turn a 1-based page into a (page -
 * 1) * pageSize offset. Schema upgrades read one SQL asset script per version step and run each
 * script in its own transaction.
 */
package app.advert.log;

import core.AdContext;

import kotlin.jvm.internal.Intrinsics;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.RestrictTo;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType;
import cn.callalin.android.sdk.priv.util.debug.db.AdLogEntity;

import codec.Base64Codec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.core.db.SqlBuilder;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdLogDb implements Db.Callback {

    public static final AdLogDb INSTANCE;
    public static String DB_NAME;
    public static String DB_ASSET_NAME;
    public static int DB_VERSION;
    public static String tableName;
    public static final Db database;

    /**
     * A negative spaceId deletes every row, and zero or a positive id deletes only that space's
     * rows; clearAll relies on this by passing -1.
     */
    public final int deleteBySpaceId(long spaceId) {
        if (spaceId >= 0) {
            return database.delete(tableName, "space_id=?", new String[]{String.valueOf(spaceId)});
        }
        return database.delete(tableName, null, null);
    }

    public final int clearAll() {
        return deleteBySpaceId(-1);
    }

    @Override
    public void onUpgrade(@NotNull SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any error from the upgrade scripts is printed and not passed on to the caller.
        Intrinsics.checkParameterIsNotNull(sqLiteDatabase, "sqLiteDatabase");
        try {
            upgradeFrom(sqLiteDatabase, oldVersion, newVersion);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 分页获取log表中所有的space id
     *
     * @param page     源自1
     * @param pageSize 每页大小
     */
    @NotNull
    public final List<Integer> listSpaceIdsByPage(int page, int pageSize) {
        // For example, page 2 with pageSize 20 gives LIMIT 20,20, which is the 21st to 40th
        // distinct space id in ascending order.
        IntMapper row = IntMapper.INSTANCE;
        List list = database.queryValueList(row, SqlBuilder.of(
                "SELECT space_id FROM " + tableName + " GROUP BY space_id ORDER BY space_id ASC LIMIT " + ((page - 1) * pageSize) + ',' + pageSize
        ));
        Intrinsics.checkExpressionValueIsNotNull(list, "db.queryValueList(row, Sql.fr\u2026 start + \",\" + pageSize))");
        return list;
    }

    public final void insert(@NotNull AdLogEntity item) {
        Intrinsics.checkParameterIsNotNull(item, "item");

        // The caller's item is changed in place, so after insert it holds the encoded strings.
        item.setLog(Base64Codec.INSTANCE.encode(item.getLog()));
        item.setAdJson(Base64Codec.INSTANCE.encode(item.getAdJson()));
        item.setStack(Base64Codec.INSTANCE.encode(item.getStack()));

        database.insert(item);
    }

    /**
     * Runs all lines in one transaction. The transaction is marked successful only after every
     * non-empty line has run. An exception skips that step, so endTransaction rolls the work back,
     * and the exception is then rethrown.
     */
    private final void execStatements(SQLiteDatabase database, List<String> sqlList) throws Exception {
        database.beginTransaction();

        try {
            Iterator iterator = sqlList.iterator();

            while (true) {
                String sql;
                do {
                    if (!iterator.hasNext()) {
                        database.setTransactionSuccessful();
                        return;
                    }
                    sql = (String) iterator.next();
                } while (!StringUtils.isNotEmpty(sql));
                database.execSQL(sql);
            }
        } catch (Throwable e) {
            throw e;
        } finally {
            database.endTransaction();
        }

    }

    /**
     * Runs one script per step from oldVersion + 1 through newVersion. For example, 1 to 3 reads
     * adver_log_v2.sql, then adver_log_v3.sql. If newVersion is not above oldVersion, nothing
     * runs.
     */
    private final void upgradeFrom(SQLiteDatabase database, int oldVersion, int newVersion) throws Exception {
        if (database != null) {
            int i = oldVersion;
            int j = newVersion;
            int nextVersion = oldVersion + 1;
            if (nextVersion <= j) {
                int version;
                do {
                    i = version = nextVersion++;
                    List sqlArray = this.readSqlLines("adver_log_v" + i + ".sql");
                    this.execStatements(database, sqlArray);
                } while (version != j);

            }
        }
    }

    /**
     * Each line of the asset that does not start with # becomes one statement, so every statement
     * in an upgrade script must fit on a single line.
     */
    private final List<String> readSqlLines(String fileName) throws Exception {
        ArrayList<String> result = new ArrayList<>();
        BufferedReader br = null;

        try {
            br = new BufferedReader(new InputStreamReader(AdContext.INSTANCE.getContext().getAssets().open(fileName)));

            // Reading continues to end of file; empty lines are skipped when the statements run.
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                Intrinsics.checkExpressionValueIsNotNull(line, "line");
                // 以 # 开头的行视为注释
                if (!line.startsWith("#")) {
                    result.add(line);
                }
            }
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }

    @Nullable
    public final List<AdLogEntity> listByTypes(long spaceId, @NotNull List<? extends AdLogType> types, int page, int pageSize) {
        Intrinsics.checkParameterIsNotNull(types, "types");
        // An empty type list returns null without querying.
        if (CollectionUtils.isEmpty(types)) {
            return null;
        }
        int offset = (page - 1) * pageSize;

        StringBuilder typeSetWrapper = new StringBuilder();
        Iterator typeIterator = types.iterator();

        while (typeIterator.hasNext()) {
            AdLogType logType = (AdLogType) typeIterator.next();
            // Example: types A and B build "type='A' OR type='B' OR ", and the next line cuts the
            // trailing four-character " OR ".
            typeSetWrapper.append("type='").append(logType.name()).append("'").append(" OR ");
        }
        String typesStr = typeSetWrapper.substring(0, typeSetWrapper.length() - 4);
        // Matches rows of the given space and also rows with space_id 0, newest first, one page at
        // a time.
        List logEntities = database.queryList(AdLogEntity.class,
                SqlBuilder.of(
                        "SELECT * FROM " + tableName + " WHERE (space_id = ? OR space_id = 0) AND (" + typesStr
                                + ") ORDER BY create_time DESC LIMIT ?,? ",
                        new String[]{String.valueOf(spaceId), String.valueOf(offset), String.valueOf(pageSize)})
        );
        if (logEntities != null) {
            AdLogEntity logEntity;
            // The loop's update clause decodes stack after the body decodes log and adJson, so
            // each entity gets all three fields decoded.
            for (Iterator entityIterator = logEntities.iterator(); entityIterator.hasNext(); logEntity.setStack(Base64Codec.INSTANCE.decode(logEntity.getStack()))) {
                logEntity = (AdLogEntity) entityIterator.next();
                logEntity.setLog(Base64Codec.INSTANCE.decode(logEntity.getLog()));
                logEntity.setAdJson(Base64Codec.INSTANCE.decode(logEntity.getAdJson()));
            }
        }
        return logEntities;
    }

    @Nullable
    public final AdLogEntity findLatestBySpaceId(int spaceId) {
        AdLogEntity entity = database.queryFirst(AdLogEntity.class, SqlBuilder.of(
                "SELECT * FROM " + tableName + " WHERE space_id = ? AND type=? ORDER BY create_time DESC LIMIT 0,1", String.valueOf(spaceId), AdLogType.TYPE_DB_DATA.name()));
        if (entity != null) {
            entity.setAdJson(Base64Codec.INSTANCE.decode(entity.getAdJson()));
        }

        return entity;
    }

    public final long countBySpaceAndType(int spaceId, @NotNull AdLogType adLogType) {
        Intrinsics.checkParameterIsNotNull(adLogType, "adLogType");
        // Counts rows of exactly this space and type; unlike listByTypes, space 0 rows are not
        // included.
        Object count = database.queryValue(LongMapper.INSTANCE, SqlBuilder.of(
                "SELECT COUNT(*) FROM " + tableName + " WHERE space_id = ? AND type=?", String.valueOf(spaceId), adLogType.name()));
        Intrinsics.checkExpressionValueIsNotNull(count, "db.queryValue({ cursor ->\u2026tring(), adLogType.name))");
        return ((Number) count).longValue();
    }


    static {
        DB_ASSET_NAME = "db/advert_log_db.db";
        DB_NAME = "callalin_advert_log.db";
        DB_VERSION = 3;
        tableName = "t_ad_log";
        INSTANCE = new AdLogDb();
        DB_NAME = "callalin_advert_log.db";
        DB_ASSET_NAME = "db/advert_log_db.db";
        DB_VERSION = 3;
        tableName = "t_ad_log";
        // The Db is built only after INSTANCE and the name, asset path and version are set,
        // because it reads them and registers INSTANCE as its callback.
        Db db = new DbBuilder().initSqlPath(DB_ASSET_NAME).name(DB_NAME).version(DB_VERSION).callback(INSTANCE).build();
        Intrinsics.checkExpressionValueIsNotNull(db, "DbBuilder().setCreateSql\u2026setCallback(this).build()");
        database = db;
    }
}
