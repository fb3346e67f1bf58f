/*
 * Holds one ad log row as plain fields with getters and setters, and takes its id from IdEntity.
 * Nothing here checks or converts a value, so whoever fills a row decides what each field holds.
 */
package cn.callalin.android.sdk.priv.util.debug.db;

import cn.callalin.android.core.db.IdEntity;

/**
 * One row of the ad log (table t_ad_log).
 */
public class AdLogEntity extends IdEntity {
    /**
     * Both ids are longs that stay 0 until they are set.
     */
    private long spaceId;
    private long adItemId;
    private long createTime;
    private String log;
    /**
     * The kind is kept as a String rather than an AdLogType, so the writer chooses its text form.
     */
    private String type;
    private String stack;
    /**
     * Holds the ad as text. Per AdLogType, TYPE_DB_DATA rows are the ones that carry it.
     */
    private String adJson;

    public long getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(long spaceId) {
        this.spaceId = spaceId;
    }

    public long getAdItemId() {
        return adItemId;
    }

    public void setAdItemId(long adItemId) {
        this.adItemId = adItemId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStack() {
        return stack;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public String getAdJson() {
        return adJson;
    }

    public void setAdJson(String adJson) {
        this.adJson = adJson;
    }
}
