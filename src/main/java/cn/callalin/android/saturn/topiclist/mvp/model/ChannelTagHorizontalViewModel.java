/*
 * List item holding a list of TagDetailJsonData. One constructor lets the caller choose the item
 * type, so other layouts can use the same model. The other constructor uses HEADER_CHANNEL_TAG.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;

import java.util.List;

public class ChannelTagHorizontalViewModel extends TopicItemViewModel {

    public final List<TagDetailJsonData> dataList;

    public ChannelTagHorizontalViewModel(TopicItemType topicItemType, List<TagDetailJsonData> dataList) {
        super(topicItemType);
        this.dataList = dataList;
    }

    public ChannelTagHorizontalViewModel(List<TagDetailJsonData> dataList) {
        super(TopicItemType.HEADER_CHANNEL_TAG);
        this.dataList = dataList;
    }
}
