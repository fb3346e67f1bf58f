/*
 * One row of the ad_item table, read by AdvertDbUtils.queryAdItemEntity and written whole by
 * insertOrUpdateAdItemEntity.
 */
package cn.callalin.android.sdk.advert.db.entity;

/**
 * When an advert of an ad space was last viewed and clicked.
 */
public class AdItemEntity {
    /**
     * Together with advertId it forms the table's primary key: one row per advert per space.
     */
    private long spaceId;
    private long advertId;
    private long viewTime;
    /**
     * Written along with viewTime on every save, so a save that leaves it at 0 overwrites a stored
     * click time.
     */
    private long clickTime;

    public long getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(long spaceId) {
        this.spaceId = spaceId;
    }

    public long getAdvertId() {
        return advertId;
    }

    public void setAdvertId(long advertId) {
        this.advertId = advertId;
    }

    public long getViewTime() {
        return viewTime;
    }

    public void setViewTime(long viewTime) {
        this.viewTime = viewTime;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }
}
