package comment;

import cn.callalin.android.saturn.ui.ListDialog;

/**
 * A comment-menu entry that, on any click, builds a DeleteCommentTask from itself and hands it to
 * CommentActionHelper.runChecked. Nothing is deleted unless that method's gate and confirmation
 * dialog let the task run, and the task receives this item with its menu and commentInfo.
 */
public class DeleteOwnCommentMenuItem implements ListDialog.ItemClickListener {

    private final CommentMenu menu;
    public final CommentMenu.CommentMenuTarget commentInfo;

    public DeleteOwnCommentMenuItem(CommentMenu menu,
                                 CommentMenu.CommentMenuTarget commentInfo) {
        this.menu = menu;
        this.commentInfo = commentInfo;
    }

    @Override
    public void onItemClicked(int index) {
        // The removal runs only through CommentActionHelper.runChecked, never directly.
        CommentActionHelper.runChecked(
                new DeleteCommentTask(this));
    }
}
