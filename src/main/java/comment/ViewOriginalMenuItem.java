/*
 * Menu action that opens the topic a reply belongs to and logs a view-original click event.
 */
package comment;

import cn.callalin.android.saturn.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.ui.ListDialog;

import navigation.TopicNavigator;

import cn.callalin.android.saturn.utils.EventStatistics;

/**
 * 查看原文
 */
public class ViewOriginalMenuItem implements ListDialog.ItemClickListener {

    private final CommentMenu menu;
    private final CommentMenu.CommentMenuTarget commentInfo;

    public ViewOriginalMenuItem(CommentMenu menu,
                                CommentMenu.CommentMenuTarget commentInfo) {
        this.menu = menu;
        this.commentInfo = commentInfo;
    }

    @Override
    public void onItemClicked(int index) {
        // The second argument is -1 here, where OpenTopicClickListener passes 0; TopicDetailParams
        // decides what each value means.
        TopicDetailParams params = new TopicDetailParams(commentInfo.topicId, -1);
        TopicNavigator.openTopicDetail(params);

        // Logged after the navigation request, with the topic id and comment id as event values.
        EventStatistics.onEvent(
                CommentActionHelper.buildEventName(commentInfo.page,
                        commentInfo.topicType, "回复列表-查看原文-点击"),
                String.valueOf(commentInfo.topicId),
                String.valueOf(commentInfo.commentId));
    }
}
