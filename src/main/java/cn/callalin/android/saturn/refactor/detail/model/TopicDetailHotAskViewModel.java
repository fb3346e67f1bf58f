/*
 * Row model of kind ITEM_HOT_ASKS holding a list of hot question items; the field reference is
 * final, but the list it points to can still change.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.saturn.api.data.detail.HotAskItemData;

import java.util.List;

public class TopicDetailHotAskViewModel extends TopicDetailBaseViewModel {

    public final List<HotAskItemData> hotAskTopics;

    public TopicDetailHotAskViewModel(List<HotAskItemData> hotAskTopics) {
        super(TopicDetailItemType.ITEM_HOT_ASKS);
        this.hotAskTopics = hotAskTopics;
    }
}
