/*
 * Menu action that starts a reply to the chosen comment through CommentActionHelper.replyComment,
 * passing the topic id, comment id, topic type and author name, then logs a reply-click event.
 */
package comment;

import cn.callalin.android.saturn.ui.ListDialog;

import cn.callalin.android.saturn.utils.EventStatistics;

/**
 * 发起回复
 */
public class ReplyMenuItem implements ListDialog.ItemClickListener {

    private final CommentMenu menu;
    private final CommentMenu.CommentMenuTarget commentInfo;

    public ReplyMenuItem(CommentMenu menu,
                         CommentMenu.CommentMenuTarget commentInfo) {
        this.menu = menu;
        this.commentInfo = commentInfo;
    }

    @Override
    public void onItemClicked(int index) {
        // commentInfo.author must be non-null, because its name is read directly.
        CommentActionHelper.replyComment(
                commentInfo.topicId,
                commentInfo.commentId,
                commentInfo.topicType,
                commentInfo.author.getName());
        EventStatistics.onEvent(
                CommentActionHelper.buildEventName(commentInfo.page,
                        commentInfo.topicType, "回复列表-回复-点击"),
                String.valueOf(commentInfo.topicId),
                String.valueOf(commentInfo.commentId));
    }
}
