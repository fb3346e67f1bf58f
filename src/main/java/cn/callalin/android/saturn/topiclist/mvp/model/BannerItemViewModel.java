/*
 * Immutable BANNER list item holding a banner URL, an action URL and flags for top and bottom
 * dividers. All four fields are final and set once in the constructor.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;

public class BannerItemViewModel extends TopicItemViewModel {

    public final String bannerUrl;
    public final String actionUrl;
    public final boolean showTopDivider;
    public final boolean showBottomDivider;

    public BannerItemViewModel(String bannerUrl, String actionUrl, boolean showTopDivider, boolean showBottomDivider) {
        super(TopicItemType.BANNER);
        this.bannerUrl = bannerUrl;
        this.actionUrl = actionUrl;
        this.showTopDivider = showTopDivider;
        this.showBottomDivider = showBottomDivider;
    }
}
