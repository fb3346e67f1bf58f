/*
 * Row model of kind ITEM_HOT_TOPICS wrapping a list of hot item data. The getter returns the same
 * list without a copy, so callers can change its contents.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.saturn.data.HotItemsJsonData;

import java.util.List;

public class TopicDetailHotTopicViewModel extends TopicDetailBaseViewModel {

    private final List<HotItemsJsonData> hotItemsJsonData;

    public TopicDetailHotTopicViewModel(List<HotItemsJsonData> hotItemsJsonData) {
        super(TopicDetailItemType.ITEM_HOT_TOPICS);
        this.hotItemsJsonData = hotItemsJsonData;
    }

    public List<HotItemsJsonData> getHotItemsJsonData() {
        return hotItemsJsonData;
    }
}
