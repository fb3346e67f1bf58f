/*
 * Serializable, so an entry can be passed in an intent or bundle. The id-only constructor builds a
 * bare key object and leaves every other field null.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;

/**
 * An entry of a car guide directory: its picture and where it leads (redirectType: "articles",
 * "directory", "h5", "maintenance_periodic", "vehicle_maintenance", "vehicle_manuals").
 */
public class DirectoryEntity implements Serializable {
    public long id;
    public String name;
    public String imageUrl;
    public String redirectType;
    public String redirectUrl;
    public String extraInfo;

    public DirectoryEntity() {
    }

    public DirectoryEntity(long id) {
        this.id = id;
    }
}
