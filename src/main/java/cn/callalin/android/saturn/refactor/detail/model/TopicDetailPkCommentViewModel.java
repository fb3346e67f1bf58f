/*
 * Comment row for a PK topic that, besides what the common comment model holds, parses the
 * comment's extra data into a pk extra once, at construction. The two-argument constructor fixes
 * the kind to ITEM_COMMENT_Pk, while the three-argument one lets a caller pick another kind.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.refactor.detail.data.TopicDetailCommentPkExtra;

public class TopicDetailPkCommentViewModel extends TopicDetailCommonCommentViewModel {

    public final TopicDetailCommentPkExtra pkExtra;

    public TopicDetailPkCommentViewModel(CommentListJsonData commentData, TopicDetailJsonData topicData) {
        this(TopicDetailItemType.ITEM_COMMENT_Pk, commentData, topicData);
    }

    public TopicDetailPkCommentViewModel(TopicDetailItemType itemType,
                                         CommentListJsonData commentData,
                                         TopicDetailJsonData topicData) {
        super(itemType, commentData, topicData);
        // Runs after the super constructor; commentData must not be null, since getExtraData is
        // called on it.
        this.pkExtra = TopicDetailCommentPkExtra.from(commentData.getExtraData());
    }
}
