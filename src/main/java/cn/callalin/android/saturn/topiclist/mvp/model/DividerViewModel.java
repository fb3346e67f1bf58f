/*
 * List item with no data whose only content is its DIVIDER type.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;

public class DividerViewModel extends TopicItemViewModel {

    public DividerViewModel() {
        super(TopicItemType.DIVIDER);
    }
}
