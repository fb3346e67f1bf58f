/*
 * Menu action that hands a reply's text and the menu's activity to CommentActionHelper.copyText,
 * logs a copy-click event, then shows a short toast.
 */
package comment;

import android.widget.Toast;

import cn.callalin.android.saturn.ui.ListDialog;

import cn.callalin.android.saturn.utils.EventStatistics;

/**
 * 复制回复
 */
public class CopyCommentMenuItem implements ListDialog.ItemClickListener {

    private final CommentMenu menu;
    private final CommentMenu.CommentMenuTarget commentInfo;

    public CopyCommentMenuItem(CommentMenu menu,
                               CommentMenu.CommentMenuTarget commentInfo) {
        this.menu = menu;
        this.commentInfo = commentInfo;
    }

    @Override
    public void onItemClicked(int index) {
        // The activity comes from CommentMenu.getActivity and is looked up again for the toast
        // below.
        CommentActionHelper.copyText(commentInfo.content, CommentMenu.getActivity(menu));
        EventStatistics.onEvent(
                CommentActionHelper.buildEventName(commentInfo.page,
                        commentInfo.topicType,"回复列表-复制-点击"),
                String.valueOf(commentInfo.topicId),
                String.valueOf(commentInfo.commentId));
        // The toast is shown every time, after both the copy call and the event logging have
        // returned.
        Toast.makeText(CommentMenu.getActivity(menu), "复制成功",
                Toast.LENGTH_SHORT).show();
    }
}
