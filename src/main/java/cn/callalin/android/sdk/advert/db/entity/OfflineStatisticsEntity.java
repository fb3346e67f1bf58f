/*
 * One row of the offline_statistics table. AdvertDbUtils.insertOfflineEntity saves it and sets its
 * id, and getOfflineEntityList reads all rows back in id order.
 */
package cn.callalin.android.sdk.advert.db.entity;

/**
 * A view that could not be tracked online, kept to be sent with the next offline batch.
 */
public class OfflineStatisticsEntity {
    /**
     * Row id from the insert; SQLiteDatabase.insert returns -1 when the insert fails.
     */
    private long id;
    private long spaceId;
    /**
     * The ids are kept as strings, matching the TEXT columns.
     */
    private String advertId;
    private String resourceId;
    /**
     * deleteIllegalTrackData drops rows whose time is over a week old or whose space id is 0 or
     * less.
     */
    private long offlineTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(long spaceId) {
        this.spaceId = spaceId;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }
}
