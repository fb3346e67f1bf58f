/*
 * Records the click through the owning page's event helper, then opens the comment list page for
 * the place given by token, with the activity as context.
 */
package cn.callalin.calmetec.activities;

import android.view.View;

import cn.callalin.android.comment.common.CommentListActivity;

/**
 * Opens all comments on the place.
 */
final class CommentListClickListener implements View.OnClickListener {

    private final CalmetecAddressInfoActivity activity;
    private final String token;

    CommentListClickListener(CalmetecAddressInfoActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onClick(View v) {
        activity.doEvent("点击-全部评论");
        CommentListActivity.launch(activity, "车友吐嘈", "YOUR_COMMENT_APP_KEY", token);
    }
}
