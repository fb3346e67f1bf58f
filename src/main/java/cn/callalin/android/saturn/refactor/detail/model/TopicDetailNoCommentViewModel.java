/*
 * An empty-state row that keeps the topic in a public final field, so the view can still reach the
 * topic data while no comments are listed.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;

/**
 * The row shown in place of the comments while a topic has none.
 */
public class TopicDetailNoCommentViewModel extends TopicDetailBaseViewModel {
    public final TopicDetailJsonData topicData;

    public TopicDetailNoCommentViewModel(TopicDetailJsonData topicData) {
        super(TopicDetailItemType.ITEM_NO_COMMENT);
        this.topicData = topicData;
    }
}
