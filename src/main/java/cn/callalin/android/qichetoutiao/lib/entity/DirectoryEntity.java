package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An entry of a car guide directory: a picture and where it leads.
 */
public class DirectoryEntity extends IdEntity {
    public long directoryId;
    public String name;
    public String imageUrl;
    public int redirectType;
    public String redirectUrl;
    public String extraInfo;
}
