/*
 * TOPIC_AD list item that wraps an Ad with the AdOptions the caller supplies. It exposes both
 * through the AdModel interface.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.model.AdModel;

public class FlowAdModel extends SaturnAdModel implements AdModel {

    private final AdOptions adOptions;

    public FlowAdModel(Ad ad, AdOptions adOptions) {
        super(TopicItemType.TOPIC_AD, ad);
        this.adOptions = adOptions;
    }

    @Override
    public AdOptions getAdOptions() {
        return adOptions;
    }
}
