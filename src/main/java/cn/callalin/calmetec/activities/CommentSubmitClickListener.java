/*
 * Records the click, then asks the page's hot comment view to show its publish box. The view is
 * looked up at click time, so the activity's layout must contain that id or the cast fails.
 */
package cn.callalin.calmetec.activities;

import android.view.View;

import cn.callalin.android.comment.common.CommentHotView;
import cn.callalin.calmetec.R;

/**
 * Opens the box to comment on the place.
 */
final class CommentSubmitClickListener implements View.OnClickListener {

    private final CalmetecAddressInfoActivity activity;
    private final String token;

    CommentSubmitClickListener(CalmetecAddressInfoActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onClick(View v) {
        activity.doEvent("点击-发表评论");
        ((CommentHotView) activity.findViewById(R.id.comment_hot_view)).showPublish();
    }
}
