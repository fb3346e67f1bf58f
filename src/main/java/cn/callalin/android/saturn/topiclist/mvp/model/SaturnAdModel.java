/*
 * Abstract base for ad list items. It stores the item type and the Ad, and each subclass supplies
 * its AdOptions through getAdOptions.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;

public abstract class SaturnAdModel extends TopicItemViewModel {

    private final Ad ad;

    public SaturnAdModel(TopicItemType topicItemType, Ad ad) {
        super(topicItemType);
        this.ad = ad;
    }

    public abstract AdOptions getAdOptions();

    public Ad getAd() {
        return ad;
    }
}
