/*
 * Marks that an ad item's data finished showing. It is built the same way as the click event.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * 广告Item数据显示完成的事件.
 */
public final class EventAIP extends EventBase {
    public EventAIP(int spaceId, Ad ad, AdItem adItem) {
        super(true, spaceId, ad, adItem);
    }
}
