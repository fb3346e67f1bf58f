/*
 * Stores IdEntity objects in an SQLite file through reflection. A Table per class, cached for the
 * whole process, lists the kept fields and their snake-case columns. ensure creates that table and
 * adds any missing columns once per Db instance before the class is read or written. Entity reads
 * and writes convert between fields and rows through Table.values and Table.read, while queryValue
 * and queryValueList run any SQL through a CursorMapper.
 */
package cn.callalin.android.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An app database on Android's SQLite that keeps {@link IdEntity} rows: each entity class has the
 * table "t_" + its name in snake case without "Entity" (ZanCaiRecorderEntity: t_zan_cai_recorder),
 * the id in "_id" and one column per plain field (createTime: create_time). Tables and missing
 * columns are made on first use; the init SQL asset of a {@link DbBuilder} runs when the file is
 * made, and the {@link Callback} upgrades older versions.
 */
public class Db {

    /** Upgrades the schema of an older version. */
    public interface Callback {
        void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
    }

    /**
     * Shared by every Db, since a class's fields and names do not depend on the database; which
     * tables exist does, hence the per-instance ensured set.
     */
    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<>();

    private final SQLiteOpenHelper helper;
    /**
     * Classes whose table was already created and completed in this database; guarded by
     * synchronizing on the set itself.
     */
    private final Set<Class<?>> ensured = new HashSet<>();

    public Db(String name, int version) {
        this(name, version, null, null);
    }

    Db(String name, int version, final String initSqlPath, final Callback callback) {
        helper = new SQLiteOpenHelper(CallalinConfig.getContext(), name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                if (initSqlPath != null) {
                    // Statements are split on every ";", so no statement in the asset may hold a
                    // semicolon inside a literal or trigger body; blank pieces, such as the one
                    // after the last ";", are skipped.
                    for (String statement : readAsset(initSqlPath).split(";")) {
                        if (statement.trim().length() > 0) {
                            database.execSQL(statement);
                        }
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                // Without a callback a version increase changes nothing but the stored version
                // number; tables still gain new columns through ensure.
                if (callback != null) {
                    callback.onUpgrade(database, oldVersion, newVersion);
                }
            }
        };
    }

    public static boolean isSaved(IdEntity entity) {
        // insert sets the id from the row id, so a positive id is taken as saved; 0 or less, or a
        // null entity, counts as unsaved.
        return entity != null && entity.getId() > 0;
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    /** Inserts the entity as a new row and gives it the row's id. */
    public long insert(IdEntity entity) {
        Table table = ensure(entity.getClass());
        // values leaves out _id when the id is 0 or less, so SQLite assigns it; insertOrThrow
        // throws on a constraint failure instead of returning -1.
        long id = getWritableDatabase().insertOrThrow(table.name, null, table.values(entity));
        entity.setId(id);
        return id;
    }

    public void insertAll(List<? extends IdEntity> entities) {
        SQLiteDatabase database = getWritableDatabase();
        // All inserts share one transaction: if any throws, endTransaction runs without the
        // success mark and none of the rows are kept, though ids already set on earlier entities
        // stay set.
        database.beginTransaction();
        try {
            for (IdEntity entity : entities) {
                insert(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public int update(IdEntity entity) {
        Table table = ensure(entity.getClass());
        // Matches by the entity's id and returns the number of rows changed, 0 when no row has
        // that id.
        return getWritableDatabase().update(table.name, table.values(entity), "_id=?",
                new String[]{String.valueOf(entity.getId())});
    }

    /** Inserts an entity not saved yet, updates one that is. */
    public void saveOrUpdate(IdEntity entity) {
        // An entity with a positive id whose row was deleted goes to update, which changes no row;
        // it is not inserted again.
        if (isSaved(entity)) {
            update(entity);
        } else {
            insert(entity);
        }
    }

    public void save(IdEntity entity) {
        saveOrUpdate(entity);
    }

    public <T extends IdEntity> T load(Class<T> clazz, long id) {
        Table table = ensure(clazz);
        // ensure runs first, so the select finds a table even for a class never stored; the result
        // is null when no row has the id.
        return queryFirst(clazz, SqlBuilder.of("select * from " + table.name + " where _id=?", id));
    }

    public int deleteById(Class<? extends IdEntity> clazz, long id) {
        return delete(clazz, "_id=?", new String[]{String.valueOf(id)});
    }

    public int delete(Class<? extends IdEntity> clazz, String where, String[] args) {
        // ensure makes the table if needed, so deleting from a class never stored removes 0 rows
        // instead of failing.
        return delete(ensure(clazz).name, where, args);
    }

    /**
     * The table name is used as given, with no ensure, so the table must already exist.
     */
    public int delete(String tableName, String where, String[] args) {
        return getWritableDatabase().delete(tableName, where, args);
    }

    /** Sets these columns on the rows of the entity's table that match. */
    public int update(Class<? extends IdEntity> clazz, ContentValues values, String where, String[] args) {
        return getWritableDatabase().update(ensure(clazz).name, values, where, args);
    }

    public <T extends IdEntity> T queryFirst(Class<T> clazz, SqlBuilder sql) {
        List<T> list = queryList(clazz, sql);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T extends IdEntity> List<T> queryList(final Class<T> clazz, SqlBuilder sql) {
        final Table table = ensure(clazz);
        return queryValueList(new CursorMapper<T>() {
            @Override
            public T mapper(Cursor cursor) {
                return table.read(clazz, cursor);
            }
        }, sql);
    }

    /** The first row read by the mapper; null when there is none. */
    public <T> T queryValue(CursorMapper<T> mapper, SqlBuilder sql) {
        Cursor cursor = getWritableDatabase().rawQuery(sql.getSql(), sql.getArgs());
        try {
            // Only the first row is read; the cursor is closed whether or not the mapper throws.
            return cursor.moveToFirst() ? mapper.mapper(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public <T> List<T> queryValueList(CursorMapper<T> mapper, SqlBuilder sql) {
        List<T> list = new ArrayList<>();
        Cursor cursor = getWritableDatabase().rawQuery(sql.getSql(), sql.getArgs());
        try {
            // Rows are mapped in cursor order; an empty result gives an empty list, never null.
            while (cursor.moveToNext()) {
                list.add(mapper.mapper(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The table of the entity class, made (or given its missing columns) on first use. */
    private Table ensure(Class<?> clazz) {
        // Building a Table reads the class's fields by reflection, so it is cached and reused by
        // every later call on any Db.
        Table table = TABLES.get(clazz);
        if (table == null) {
            table = new Table(clazz);
            TABLES.put(clazz, table);
        }
        synchronized (ensured) {
            // add returns true only the first time for this Db, so the create and column checks
            // run once per class and instance, not on every call.
            if (ensured.add(clazz)) {
                SQLiteDatabase database = getWritableDatabase();
                // The table starts with only the AUTOINCREMENT _id column; every kept field is
                // then added below as a missing column.
                database.execSQL("CREATE TABLE IF NOT EXISTS " + table.name
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
                Set<String> existing = new HashSet<>();
                Cursor cursor = database.rawQuery("PRAGMA table_info(" + table.name + ")", null);
                try {
                    while (cursor.moveToNext()) {
                        existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    }
                } finally {
                    cursor.close();
                }
                // columns and fields share indexes, so the type of column i comes from field i; a
                // column whose field was removed stays in the table untouched.
                for (int i = 0; i < table.columns.size(); i++) {
                    if (!existing.contains(table.columns.get(i))) {
                        database.execSQL("ALTER TABLE " + table.name + " ADD COLUMN "
                                + table.columns.get(i) + " " + sqlType(table.fields.get(i).getType()));
                    }
                }
            }
        }
        return table;
    }

    /**
     * Reads the whole asset as UTF-8 text and closes it; a missing or unreadable asset becomes an
     * IllegalStateException.
     */
    private static String readAsset(String path) {
        try {
            InputStream in = CallalinConfig.getContext().getAssets().open(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    static String snake(String name) {
        // Puts an underscore before each capital that follows a lower-case letter or digit, then
        // lower-cases everything: "ZanCaiRecorder" gives "zan_cai_recorder", while "URLName" gives
        // "urlname", since only capitals precede its capitals.
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    /** The SQLite type of a field type; null for types that are not kept. */
    static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        // Fields of any other type, including char and object types, get no column in Table's
        // constructor.
        return null;
    }

    /** How an entity class is kept: its table, fields and their columns. */
    private static final class Table {
        final String name;
        /**
         * fields and columns are filled in step, so index i of one always pairs with index i of
         * the other.
         */
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();

        Table(Class<?> clazz) {
            String simple = clazz.getSimpleName();
            // The length check keeps a class named just "Entity" from losing its whole name; it
            // gives t_entity.
            if (simple.endsWith("Entity") && simple.length() > "Entity".length()) {
                simple = simple.substring(0, simple.length() - "Entity".length());
            }
            name = "t_" + snake(simple);
            // Walks from the class up to, but not into, IdEntity, so the id is kept only in _id;
            // subclass fields come before inherited ones.
            for (Class<?> c = clazz; c != null && c != IdEntity.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    columns.add(snake(field.getName()));
                }
            }
        }

        ContentValues values(IdEntity entity) {
            ContentValues values = new ContentValues();
            // The id goes in only when positive, so a new row gets its id from SQLite while an
            // update rewrites _id with the same value.
            if (entity.getId() > 0) {
                values.put("_id", entity.getId());
            }
            try {
                for (int i = 0; i < fields.size(); i++) {
                    Object value = fields.get(i).get(entity);
                    String column = columns.get(i);
                    if (value == null) {
                        values.putNull(column);
                    } else if (value instanceof Boolean) {
                        // Booleans are stored as 1 or 0, which read turns back into a boolean with
                        // getInt != 0.
                        values.put(column, (Boolean) value ? 1 : 0);
                    } else if (value instanceof byte[]) {
                        values.put(column, (byte[]) value);
                    } else if (value instanceof Float || value instanceof Double) {
                        // Float and Double keep their fractions as double; every other Number is
                        // widened to long for its INTEGER column.
                        values.put(column, ((Number) value).doubleValue());
                    } else if (value instanceof Number) {
                        values.put(column, ((Number) value).longValue());
                    } else {
                        // Only String values reach here, since sqlType admits no other type.
                        values.put(column, value.toString());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        <T> T read(Class<T> clazz, Cursor cursor) {
            try {
                // A class without a no-argument constructor fails here with NoSuchMethodException,
                // wrapped as IllegalStateException; setAccessible also allows a private
                // constructor.
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                T entity = constructor.newInstance();
                int idIndex = cursor.getColumnIndex("_id");
                if (idIndex >= 0) {
                    ((IdEntity) entity).setId(cursor.getLong(idIndex));
                }
                for (int i = 0; i < fields.size(); i++) {
                    int index = cursor.getColumnIndex(columns.get(i));
                    // Missing columns and SQL NULLs are skipped, so those fields keep the values
                    // the constructor gave them, e.g. 0 for an int it does not set.
                    if (index >= 0 && !cursor.isNull(index)) {
                        fields.get(i).set(entity, valueOf(fields.get(i).getType(), cursor, index));
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read " + clazz.getName(), e);
            }
        }

        private static Object valueOf(Class<?> type, Cursor cursor, int index) {
            if (type == String.class) {
                return cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                return cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                return cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                return cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                return (byte) cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                return cursor.getInt(index) != 0;
            } else if (type == float.class || type == Float.class) {
                return cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                return cursor.getDouble(index);
            }
            // byte[] is the only kept type not matched above, so every remaining field is read as
            // a blob.
            return cursor.getBlob(index);
        }
    }
}
