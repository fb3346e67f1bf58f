/*
 * Adds nothing to the common comment row. The select-car item type alone lets the list pick
 * another view, and the row keeps the page, divider and delete flags.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

/**
 * A reply to a help topic that answers with a car.
 */
public class TopicDetailSelectCarCommentViewModel extends TopicDetailCommonCommentViewModel {

    public TopicDetailSelectCarCommentViewModel(CommentListJsonData commentData, TopicDetailJsonData topicData) {
        super(TopicDetailItemType.ITEM_COMMENT_SELECT_CAR, commentData, topicData);
    }
}
