/*
 * Base type for stored entities, giving each a long id and Java serializability that subclasses
 * inherit.
 */
package cn.callalin.android.core.db;

import java.io.Serializable;

/**
 * A row kept by {@link Db}: its id is the table's _id, 0 until the row is saved.
 */
public class IdEntity implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
