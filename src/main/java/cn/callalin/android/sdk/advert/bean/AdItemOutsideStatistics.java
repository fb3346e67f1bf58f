/*
 * Bean that AdItem.parse builds with fastjson's toJavaList for each element of an item's
 * "outsideStatistics" array. Fields left out of the JSON stay null.
 */
package cn.callalin.android.sdk.advert.bean;

import java.io.Serializable;

/**
 * A third-party tracking url of an ad item for one type of action (view, click or play).
 */
public class AdItemOutsideStatistics implements Serializable {
    private String type;
    /**
     * Each type carries two urls, one for online and one for offline use; this class only stores
     * them.
     */
    private String onlineTrack;
    private String offlineTrack;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOnlineTrack() {
        return onlineTrack;
    }

    public void setOnlineTrack(String onlineTrack) {
        this.onlineTrack = onlineTrack;
    }

    public String getOfflineTrack() {
        return offlineTrack;
    }

    public void setOfflineTrack(String offlineTrack) {
        this.offlineTrack = offlineTrack;
    }
}
