/*
 * Callback from the hot comment view with the number of comments loaded. When that number is
 * positive, the button shows it in its text; otherwise the button is removed from the layout.
 */
package cn.callalin.calmetec.activities;

import android.view.View;
import android.widget.Button;

import cn.callalin.android.comment.common.CommentListener;

/**
 * Shows the "all comments" button once the place has comments.
 */
final class HotCommentListener implements CommentListener {

    private final CalmetecAddressInfoActivity activity;
    private final Button commentListBtn;

    HotCommentListener(CalmetecAddressInfoActivity activity, Button commentListBtn) {
        this.activity = activity;
        this.commentListBtn = commentListBtn;
    }

    @Override
    public void onCommentsLoaded(int count) {
        // Loading can end after the user has left the page, so the views of a finishing activity
        // are left alone.
        if (activity.isFinishing()) {
            return;
        }
        // A count of zero (or less) sets GONE, so the button takes no space.
        commentListBtn.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 0) {
            commentListBtn.setText("查看全部" + count + "条评论");
        }
    }
}
