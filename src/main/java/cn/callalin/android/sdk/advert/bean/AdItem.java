/*
 * Built only through parse, which copies the server fields of one list element and keeps its raw
 * JSON. The nested condition, content and outside statistics objects are mapped by fastjson into
 * their bean classes. The remaining fields are state that callers set while the item is shown and
 * clicked: view and click times, plus processing and visibility flags. The image helpers derive
 * everything from content's images and treat a missing content or image list as no images.
 * getAllImagesAndSizeFromNet fills in unknown sizes on the shared image objects.
 */
package cn.callalin.android.sdk.advert.bean;

import cn.callalin.android.sdk.advert.utils.AdImageLoader;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One advert of an ad space, parsed from an element of the ad's "list", plus the view and click
 * state the SDK keeps for it.
 */
public class AdItem implements Serializable {
    private int adId;
    private int advertId;
    private long resourceId;
    private String label;
    private int showDuration;
    private int adShowTime;
    private double errorClickRate;
    private long startTime;
    private long expiredTime;
    private String track;
    private String redDotText;
    /**
     * Stays -1 when the JSON has no redDot object; with a redDot object, a missing interval reads
     * as 0.
     */
    private long redDotInterval = -1;
    private AdItemCondition condition;
    private AdItemContent content;
    private List<AdItemOutsideStatistics> outsideStatistics;

    /**
     * Raw JSON of the list element as received, stored by parse.
     */
    private String adJson;
    private String log;
    private String stack;
    private long lastClickTime;
    private long lastViewTime;
    private long imageDownloadTime;
    private boolean processed;
    /**
     * True until a caller clears it with setShouldShow.
     */
    private boolean shouldShow = true;
    private boolean cacheViewCount;
    private boolean viewed;
    private boolean hiddenByShowTime;

    public AdItem() {
    }

    /**
     * Reads one element of the ad's item list; adId is the ad space the item belongs to.
     */
    static AdItem parse(int adId, JSONObject json) {
        AdItem item = new AdItem();
        item.adId = adId;
        item.adJson = json.toJSONString();
        item.advertId = json.getIntValue("advertId");
        item.resourceId = json.getLongValue("resourceId");
        item.label = json.getString("label");
        item.showDuration = json.getIntValue("showDuration");
        item.adShowTime = json.getIntValue("adShowTime");
        item.errorClickRate = json.getDoubleValue("errorClickRate");
        item.startTime = json.getLongValue("startTime");
        item.expiredTime = json.getLongValue("expiredTime");
        item.track = json.getString("track");
        JSONObject redDot = json.getJSONObject("redDot");
        if (redDot != null) {
            item.redDotInterval = redDot.getLongValue("interval");
            item.redDotText = redDot.getString("text");
        }
        JSONObject condition = json.getJSONObject("condition");
        if (condition != null) {
            // Condition, content and outside statistics stay null when their keys are absent, so
            // callers must check for null.
            item.condition = JSON.toJavaObject(condition, AdItemCondition.class);
        }
        JSONObject content = json.getJSONObject("content");
        if (content != null) {
            item.content = JSON.toJavaObject(content, AdItemContent.class);
        }
        JSONArray outside = json.getJSONArray("outsideStatistics");
        if (outside != null) {
            item.outsideStatistics = outside.toJavaList(AdItemOutsideStatistics.class);
        }
        return item;
    }

    public int getAdId() {
        return adId;
    }

    public int getAdvertId() {
        return advertId;
    }

    public long getResourceId() {
        return resourceId;
    }

    /**
     * Tells two showings of the same advert in different spaces apart.
     */
    public String getAdItemUniqueId() {
        // E.g. space 3, advert 12 and resource 40 give "3_12_40".
        return adId + "_" + advertId + "_" + resourceId;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return content == null ? null : content.getTitle();
    }

    public int getShowDuration() {
        return showDuration;
    }

    public int getShowDurationMs() {
        // Converts seconds to milliseconds, e.g. 5 gives 5000.
        return showDuration * 1000;
    }

    public int getAdShowTime() {
        return adShowTime;
    }

    public double getErrorClickRate() {
        return errorClickRate;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getTrack() {
        return track;
    }

    public String getRedDotText() {
        return redDotText;
    }

    /**
     * Seconds after a click before the red dot shows again; negative when the item has none.
     */
    public long getRedDotInterval() {
        return redDotInterval;
    }

    public AdItemCondition getCondition() {
        return condition;
    }

    public AdItemContent getContent() {
        return content;
    }

    public void setContent(AdItemContent content) {
        this.content = content;
    }

    public List<AdItemOutsideStatistics> getOutsideStatistics() {
        return outsideStatistics;
    }

    /**
     * An item with images is an image ad; one without shows its text.
     */
    public boolean isImageAd() {
        // Goes through getAllImages, so a missing content and an empty image list both count as a
        // text ad.
        return !getAllImages().isEmpty();
    }

    /**
     * Url of the first image; the flag asks for the image as shown in a dialog, which is the same
     * image here.
     */
    public String getImageUrl(boolean forDialog) {
        List<AdItemImages> images = getAllImages();
        // Null when there are no images, and also when the first image has no url.
        return images.isEmpty() ? null : images.get(0).getImage();
    }

    /**
     * Url of the item's first image, or null for a text item.
     */
    public String getImageUrl() {
        return getImageUrl(false);
    }

    public List<AdItemImages> getAllImages() {
        if (content == null || content.getImages() == null) {
            // Returns a fresh empty list on each call. With images present, the content's own list
            // is returned, so changes to it change the item.
            return new ArrayList<>();
        }
        return content.getImages();
    }

    /**
     * The item's images; those without a size get it by loading the image (once the flag allows
     * it). An image that can't be loaded keeps size 0.
     */
    public List<AdItemImages> getAllImagesAndSizeFromNet(boolean loadUnknownSize) {
        List<AdItemImages> images = getAllImages();
        if (loadUnknownSize) {
            for (AdItemImages image : images) {
                // Either side at 0 or below counts as unknown, e.g. a 640x0 image is loaded again.
                if (image.getWidth() <= 0 || image.getHeight() <= 0) {
                    try {
                        // Runs on the calling thread, once for each unsized image.
                        Bitmap bitmap = AdImageLoader.loadImageSyncAndLogFail(adId, advertId, image.getImage());
                        if (bitmap != null) {
                            // Writes the size onto the shared image object, so later calls see it
                            // and skip the load.
                            image.setWidth(bitmap.getWidth());
                            image.setHeight(bitmap.getHeight());
                        }
                    } catch (Exception e) {
                        // A failed image is only printed, and the loop goes on with the next one.
                        e.printStackTrace();
                    }
                }
            }
        }
        return images;
    }

    public String getAdJson() {
        return adJson;
    }

    public void setAdJson(String adJson) {
        this.adJson = adJson;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getStack() {
        return stack;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    public long getLastViewTime() {
        return lastViewTime;
    }

    public void setLastViewTime(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    public long getImageDownloadTime() {
        return imageDownloadTime;
    }

    public void setImageDownloadTime(long imageDownloadTime) {
        this.imageDownloadTime = imageDownloadTime;
    }

    /**
     * Reports only the flag set through setProcessed.
     */
    public boolean hadProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public boolean isShouldShow() {
        return shouldShow;
    }

    public void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    public boolean isCacheViewCount() {
        return cacheViewCount;
    }

    public void setCacheViewCount(boolean cacheViewCount) {
        this.cacheViewCount = cacheViewCount;
    }

    /**
     * Marks the item as viewed before (its view time is on record).
     */
    public void markViewed() {
        viewed = true;
    }

    /**
     * Marks the item as not viewed yet, so its next view is counted.
     */
    public void markNotViewed() {
        viewed = false;
    }

    public boolean isViewed() {
        return viewed;
    }

    /**
     * Marks the item as hidden by the server's show time.
     */
    public void markHiddenByShowTime() {
        hiddenByShowTime = true;
    }

    public boolean isHiddenByShowTime() {
        return hiddenByShowTime;
    }
}
