// Stand-in for the Tencent (GDT) ad SDK's native ad data: the members the Tencent ad items call.
// The stand-in request delivers none of these.
package tencent;

import android.view.View;

public class TencentData {
    private final String trackingId;
    private final String title;
    private final String imageUrl;
    private final String avatarUrl;
    private final boolean download;

    public TencentData(String trackingId, String title, String imageUrl, String avatarUrl, boolean download) {
        this.trackingId = trackingId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.avatarUrl = avatarUrl;
        this.download = download;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isDownload() {
        return download;
    }

    /** The SDK would report the click and open the ad; the stand-in has no ad to open. */
    public void onAdClick(View view) {
    }

    /** The SDK would report the exposure; the stand-in has no ad server. */
    public void onAdExposed(View view) {
    }
}
