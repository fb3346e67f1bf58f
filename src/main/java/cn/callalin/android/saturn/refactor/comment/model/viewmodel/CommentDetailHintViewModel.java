/*
 * A row model with no data of its own: the item type handed to the base constructor alone tells
 * the list which view to draw.
 */
package cn.callalin.android.saturn.refactor.comment.model.viewmodel;

import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseViewModel;

/**
 * The hint row of a reply page, after the hot answers.
 */
public class CommentDetailHintViewModel extends TopicDetailBaseViewModel {
    public CommentDetailHintViewModel() {
        super(TopicDetailItemType.ITEM_COMMENT_HINT);
    }
}
