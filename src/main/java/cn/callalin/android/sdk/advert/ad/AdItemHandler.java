/*
 * Wraps one ad item with its ad, owning AdView inner id and options, and reads texts and images
 * from the item. fireClickStatistic and fireViewStatistic post EventAIC and EventAIV on the shared
 * event bus, tagged with the inner id so only that AdView's listeners match them.
 * fireViewStatisticAndMark reports at most once per handler. Content-based getters return null
 * when the item has no content.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemCondition;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAIC;
import cn.callalin.android.sdk.advert.event.target.EventAIV;

import java.util.List;

/**
 * What a host needs of one loaded ad item: its texts and images, and reporting its view and
 * click.
 */
public class AdItemHandler {

    private final int adViewInnerId;
    private final Ad ad;
    private final AdItem adItem;
    private final AdOptions adOptions;
    /**
     * Per instance: a new handler for the same item can report its view again.
     */
    private boolean viewMarked;

    public AdItemHandler(int adViewInnerId, Ad ad, AdItem adItem, AdOptions adOptions) {
        this.adViewInnerId = adViewInnerId;
        this.ad = ad;
        this.adItem = adItem;
        this.adOptions = adOptions;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public Ad getOriginAd() {
        return ad;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    /**
     * The ad space id.
     */
    public int getAdId() {
        // Falls back to the item's own ad id when the handler was built without an ad.
        return ad == null ? adItem.getAdId() : ad.getId();
    }

    public int getAdItemId() {
        return adItem.getAdvertId();
    }

    public String getAdTitle() {
        return adItem.getTitle();
    }

    public String getAdDescription() {
        return adItem.getContent() == null ? null : adItem.getContent().getDescription();
    }

    public String getAdText() {
        // Returns the same text as getAdDescription.
        return getAdDescription();
    }

    public String getIcon() {
        return adItem.getContent() == null ? null : adItem.getContent().getIcon();
    }

    public String getLabel() {
        return adItem.getLabel();
    }

    public List<AdItemImages> getAdImages() {
        return adItem.getAllImages();
    }

    public String getClickUrl() {
        // Null when the item has no content or no action.
        if (adItem.getContent() == null || adItem.getContent().getAction() == null) {
            return null;
        }
        return adItem.getContent().getAction().getText();
    }

    /**
     * The item's extra data as the server sent it (a JSON string), or null.
     */
    public String getAdItemExtra() {
        return adItem.getContent() == null ? null : adItem.getContent().getExtra();
    }

    public AdItemCondition getCondition() {
        return adItem.getCondition();
    }

    public long getStartTime() {
        return adItem.getStartTime();
    }

    public long getExpiredTime() {
        return adItem.getExpiredTime();
    }

    /**
     * The red dot of the item: it shows until clicked and again once its interval has passed
     * since the last click. Null when the item has no red dot.
     */
    public RedDotInfo getRedDotInfo() {
        // A negative interval means the item has no red dot.
        if (adItem.getRedDotInterval() < 0) {
            return null;
        }
        RedDotInfo info = new RedDotInfo();
        info.intervalSecond = adItem.getRedDotInterval();
        info.text = adItem.getRedDotText();
        info.lastClickTime = adItem.getLastClickTime();
        // With a 3600 s interval and a click 30 min ago, 1800000 < 3600000, so it stays hidden. A
        // zero or negative last-click time means the item was never clicked, so the dot shows.
        info.shouldShow = info.lastClickTime <= 0
                || System.currentTimeMillis() - info.lastClickTime >= info.intervalSecond * 1000L;
        return info;
    }

    /**
     * Reports a click on the item: it is tracked and its click url opened.
     */
    public void fireClickStatistic() {
        // The inner id in the event lets listeners such as AdDialogManager's closer match the
        // click to their own AdView.
        EventBusFactory.getBus().fireEvent(new EventAIC(adViewInnerId, ad, adItem));
    }

    /**
     * Reports that the item was seen.
     */
    public void fireViewStatistic() {
        // AdItemView counts a display only when both the inner id and the item instance match this
        // event.
        EventBusFactory.getBus().fireEvent(new EventAIV(adViewInnerId, ad, adItem));
    }

    /**
     * Reports the view once for this handler, however often the host binds it.
     */
    public void fireViewStatisticAndMark() {
        if (!viewMarked) {
            // The flag is set before firing, so any later call on this handler reports nothing.
            viewMarked = true;
            fireViewStatistic();
        }
    }

    /**
     * A parameter appended to a tracked click url.
     */
    public static class KeyValue {
        private final String key;
        private final String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
