/*
 * Has the same data and flags as the common comment row; only the item type differs, so the list
 * can draw ask answers with their own view.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

/**
 * An answer row of an ask topic.
 */
public class TopicDetailAskCommentViewModel extends TopicDetailCommonCommentViewModel {

    public TopicDetailAskCommentViewModel(CommentListJsonData commentData, TopicDetailJsonData topicData) {
        super(TopicDetailItemType.ITEM_COMMENT_ASK, commentData, topicData);
    }
}
