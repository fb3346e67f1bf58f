/*
 * Holds the comment and its topic for every comment row type. Subclasses pass their item type up
 * to the base model and add their own display flags. Both references are final and are set once in
 * the constructor.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

/**
 * Base of the comment rows on the topic detail page: the comment and the topic it belongs to.
 */
public class TopicDetailBaseCommentViewModel extends TopicDetailBaseViewModel {
    /**
     * Neither reference is checked for null; the row keeps whatever the constructor was given.
     */
    private final CommentListJsonData commentListJsonData;
    private final TopicDetailJsonData topicDetailJsonData;

    public TopicDetailBaseCommentViewModel(TopicDetailItemType itemType,
                                           CommentListJsonData commentListJsonData,
                                           TopicDetailJsonData topicDetailJsonData) {
        super(itemType);
        this.commentListJsonData = commentListJsonData;
        this.topicDetailJsonData = topicDetailJsonData;
    }

    public CommentListJsonData getCommentListJsonData() {
        return commentListJsonData;
    }

    public TopicDetailJsonData getTopicDetailJsonData() {
        return topicDetailJsonData;
    }
}
