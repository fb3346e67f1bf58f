/*
 * One row of the os_offline table: saved by AdvertDbUtils.insertOsOfflineData, read back in id
 * order and removed by id through deleteOsOfflineData.
 */
package cn.callalin.android.sdk.advert.db.entity;

/**
 * A third-party tracking url to call once the network is back.
 */
public class OsOfflineStatistics {
    /**
     * Set from the insert's row id, or -1 if the insert failed.
     */
    private long id;
    private String trackUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }
}
