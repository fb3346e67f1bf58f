/*
 * HEADER_AD list item whose getAdOptions builds a new AdOptions from the ad's id on every call.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;

public class ListHeadAdModel extends SaturnAdModel {

    public ListHeadAdModel(Ad ad) {
        super(TopicItemType.HEADER_AD, ad);
    }

    @Override
    public AdOptions getAdOptions() {
        return new AdOptions.Builder(getAd().getId()).build();
    }
}
