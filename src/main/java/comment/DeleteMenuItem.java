/*
 * Menu entry for deleting a reply; its target is public so that ConfirmDeleteTask can read the
 * ids.
 */
package comment;

import cn.callalin.android.saturn.ui.ListDialog;

/**
 * 删除回复按钮
 */
public class DeleteMenuItem implements ListDialog.ItemClickListener {

    private final CommentMenu menu;
    public final CommentMenu.CommentMenuTarget commentInfo;

    public DeleteMenuItem(CommentMenu menu,
                          CommentMenu.CommentMenuTarget commentInfo) {
        this.menu = menu;
        this.commentInfo = commentInfo;
    }

    @Override
    public void onItemClicked(int index) {
        // The deletion runs as a ConfirmDeleteTask handed to CommentActionHelper.runChecked, not
        // inline.
        CommentActionHelper.runChecked(
                new ConfirmDeleteTask(this));
    }
}
