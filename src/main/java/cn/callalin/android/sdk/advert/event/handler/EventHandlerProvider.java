/*
 * Subscribes one shared object to the bus for item view, click and play events. The bus reaches
 * the private handlers by reflection, because each one takes exactly one of those event classes.
 * Every handler records its action through AdTrackManager, and a click also opens the item's link.
 */
package cn.callalin.android.sdk.advert.event.handler;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAIC;
import cn.callalin.android.sdk.advert.event.target.EventAIP;
import cn.callalin.android.sdk.advert.event.target.EventAIV;
import cn.callalin.android.sdk.advert.track.AdTrackManager;
import cn.callalin.android.sdk.advert.track.TrackType;
import cn.callalin.android.sdk.advert.track.TrackUtils;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

/**
 * The SDK-wide handlers of item events: views, clicks and plays are tracked, and a click opens
 * the item's url.
 */
public class EventHandlerProvider {

    private static final EventHandlerProvider INSTANCE = new EventHandlerProvider();

    /**
     * Guards register so repeated calls don't subscribe again, on top of the bus's own duplicate
     * check.
     */
    private boolean registered;

    private EventHandlerProvider() {
    }

    public static EventHandlerProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void register() {
        if (!registered) {
            registered = true;
            EventBusFactory.getBus().registerEvent(EventAIV.class, this);
            EventBusFactory.getBus().registerEvent(EventAIC.class, this);
            EventBusFactory.getBus().registerEvent(EventAIP.class, this);
        }
    }

    /**
     * An event without an item is ignored; onPlay does the same.
     */
    private void onView(EventAIV event) {
        AdItem item = event.getAdItem();
        if (item != null) {
            AdTrackManager.getInstance().track(event.getAd(), item.getAdId(), true, item, TrackType.View, -1L);
        }
    }

    private void onPlay(EventAIP event) {
        AdItem item = event.getAdItem();
        if (item != null) {
            AdTrackManager.getInstance().track(event.getAd(), item.getAdId(), true, item, TrackType.Play, -1L);
        }
    }

    /**
     * The click is recorded; an app url opens directly (its track url is called on the side),
     * any other url opens through its track url, which leads on to it.
     */
    private void onClick(EventAIC event) {
        AdItem item = event.getAdItem();
        if (item == null) {
            return;
        }
        // Without an ad, -1 is passed as the create time for the track url.
        long createTime = event.getAd() == null ? -1L : event.getAd().getCreateTime();
        // The click is tracked before the url is checked, so it counts even when there is nothing
        // to open.
        AdTrackManager.getInstance().track(event.getAd(), item.getAdId(), true, item, TrackType.Click, -1L);
        // The url is the text of the item's content action; a missing content or action gives
        // null.
        String clickUrl = item.getContent() == null || item.getContent().getAction() == null
                ? null : item.getContent().getAction().getText();
        if (StringUtils.isEmpty(clickUrl)) {
            AdLogger.e(item.getAdId(), "no click url of " + item.getAdvertId());
            return;
        }
        String trackUrl = AdvertUtils.buildTrackUrl(item.getTrack(), TrackType.Click, clickUrl, createTime, event.getKeyValueList());
        // An app url, or any url for which no track url could be built, opens directly. Any other
        // url is reached through its track url.
        if (AdvertUtils.isCallalinUrl(clickUrl) || StringUtils.isEmpty(trackUrl)) {
            if (StringUtils.isNotEmpty(trackUrl)) {
                TrackUtils.executeAsync(trackUrl);
            }
            AdvertUtils.handleByActivity(clickUrl);
        } else {
            AdvertUtils.handleByActivity(trackUrl);
        }
    }
}
