/*
 * Collects a Db's file name, version, init SQL asset path and upgrade callback through chained
 * setters; build passes them to Db's package-private constructor. The version is 1 unless set, and
 * the other values stay null when unset.
 */
package cn.callalin.android.core.db;

/**
 * Builds a {@link Db}: its file name, schema version, the asset whose SQL makes the schema, and the
 * callback that upgrades it.
 */
public class DbBuilder {
    /**
     * When the name is left null, SQLiteOpenHelper keeps the database in memory only.
     */
    private String name;
    private int version = 1;
    private String initSqlPath;
    private Db.Callback callback;

    public DbBuilder name(String name) {
        this.name = name;
        return this;
    }

    public DbBuilder version(int version) {
        this.version = version;
        return this;
    }

    /** An asset of SQL statements (separated by ";") run when the database is made. */
    public DbBuilder initSqlPath(String initSqlPath) {
        this.initSqlPath = initSqlPath;
        return this;
    }

    public DbBuilder callback(Db.Callback callback) {
        this.callback = callback;
        return this;
    }

    public Db build() {
        return new Db(name, version, initSqlPath, callback);
    }
}
