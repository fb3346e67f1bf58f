/*
 * Menu action that reports a reply by its comment id through CommentActionHelper, then logs a
 * report-click event keyed by topic id and comment id.
 */
package comment;

import cn.callalin.android.saturn.ui.ListDialog;

import cn.callalin.android.saturn.utils.EventStatistics;

/**
 * 举报回复按钮
 */
public class ReportMenuItem implements ListDialog.ItemClickListener {

    private final CommentMenu menu;
    private final CommentMenu.CommentMenuTarget commentInfo;

    public ReportMenuItem(CommentMenu menu, CommentMenu.CommentMenuTarget commentInfo) {
        this.menu = menu;
        this.commentInfo = commentInfo;
    }

    @Override
    public void onItemClicked(int index) {
        CommentActionHelper.reportComment(commentInfo.commentId);
        // As in the other menu items, the event name joins the page and topic type with a fixed
        // action label.
        EventStatistics.onEvent(
                CommentActionHelper.buildEventName(commentInfo.page,
                        commentInfo.topicType, "回复列表-举报-点击"),
                String.valueOf(commentInfo.topicId),
                String.valueOf(commentInfo.commentId));
    }
}
