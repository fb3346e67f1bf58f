/*
 * Runnable that deletes the reply held by a DeleteMenuItem and then logs a delete-click event with
 * the reply's topic id and comment id.
 */
package comment;

import cn.callalin.android.saturn.utils.EventStatistics;

/**
 * 删除回复
 */
public class ConfirmDeleteTask implements Runnable {

    private final DeleteMenuItem item;

    public ConfirmDeleteTask(DeleteMenuItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        CommentActionHelper.deleteComment(
                item.commentInfo.commentId, item.commentInfo.topicId);
        // CommentActionHelper builds the event name from the target's page, its topic type and a
        // fixed action label.
        EventStatistics.onEvent(
                CommentActionHelper.buildEventName(item.commentInfo.page,
                        item.commentInfo.topicType, "回复列表-删除-点击"),
                String.valueOf(item.commentInfo.topicId),
                String.valueOf(item.commentInfo.commentId));
    }
}
