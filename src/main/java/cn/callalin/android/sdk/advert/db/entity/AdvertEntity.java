/*
 * One row of the advert table, which AdvertDbUtils reads and writes column by column. Ad's
 * constructor parses advertData and copies the three times.
 */
package cn.callalin.android.sdk.advert.db.entity;

/**
 * The cached ad of one ad space: the server's JSON and when to check for and drop it.
 */
public class AdvertEntity {
    /**
     * Primary key of the table, so saving another entity for the same space replaces this one.
     */
    private long spaceId;
    private String advertData;
    private long checkTime;
    /**
     * Milliseconds, compared with System.currentTimeMillis by deleteExpiredData; Ad exposes this
     * value as getCacheTime.
     */
    private long expiredTime;
    private long createTime;
    /**
     * Stored as 1 or 0; getAdvertEntity leaves such rows out unless asked to include them.
     */
    private boolean defaultAd;

    public long getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(long spaceId) {
        this.spaceId = spaceId;
    }

    public String getAdvertData() {
        return advertData;
    }

    public void setAdvertData(String advertData) {
        this.advertData = advertData;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isDefaultAd() {
        return defaultAd;
    }

    public void setDefaultAd(boolean defaultAd) {
        this.defaultAd = defaultAd;
    }
}
