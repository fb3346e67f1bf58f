/*
 * Cache row keyed by cacheId and cacheType, with its content text, an extra string and its
 * creation time.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * Cached JSON of a list or page, by id and type (table t_cache).
 */
public class CacheEntity extends IdEntity {
    public long cacheId;
    public int cacheType;
    public String extra;
    public String content;
    public long createTime;
}
