/*
 * List item with no data whose only content is its HEADER_SEARCH_BOX type.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;

public class SearchBoxViewModel extends TopicItemViewModel {

    public SearchBoxViewModel() {
        super(TopicItemType.HEADER_SEARCH_BOX);
    }
}
