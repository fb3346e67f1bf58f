/*
 * Pairs SQL text with its arguments, which are turned into strings at construction so they can be
 * handed to a query as selection arguments.
 */
package cn.callalin.android.core.db;

/**
 * A query with its parameters, which are bound (never spliced into the text).
 */
public class SqlBuilder {
    private final String sql;
    private final String[] args;

    public SqlBuilder(String sql, Object... args) {
        this.sql = sql;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // String.valueOf turns 5L into the text 5 and a null argument into the text null.
            this.args[i] = String.valueOf(args[i]);
        }
    }

    public static SqlBuilder of(String sql, Object... args) {
        return new SqlBuilder(sql, args);
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        return args;
    }
}
