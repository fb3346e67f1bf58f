/*
 * HEADER_CHANNEL_INFO list item that wraps one ClubListJsonData. The reference is final and fixed
 * at construction.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;

public class ChannelInfoViewModel extends TopicItemViewModel {

    public final ClubListJsonData channelJsonData;

    public ChannelInfoViewModel(ClubListJsonData channelJsonData) {
        super(TopicItemType.HEADER_CHANNEL_INFO);
        this.channelJsonData = channelJsonData;
    }
}
