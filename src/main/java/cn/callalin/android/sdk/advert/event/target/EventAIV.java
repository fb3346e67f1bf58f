/*
 * Fired when an item is seen in an AdView. It is always delivered on the main thread, where
 * EventHandlerProvider tracks the view.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * An ad item came into view.
 */
public final class EventAIV extends EventBase {

    public EventAIV(int adViewInnerId, Ad ad, AdItem adItem) {
        super(true, adViewInnerId, ad, adItem);
    }
}
