/*
 * Callback for sending a comment from a violation page. Success shows a toast and, only if the
 * screen implements OnSizeChangedListener, scrolls it to the comments. Failure shows the message
 * the sender passed back.
 */
package cn.callalin.xiaomi.android.wz.activity;

import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.view.SendCommentCallback;
import cn.callalin.xiaomi.android.wz.view.OnSizeChangedListener;

/**
 * A comment sent from a violation page: on success the page goes to the comments, else the reason
 * is shown.
 */
final class CommentCallback implements SendCommentCallback {

    private final BaseActivity activity;

    CommentCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendSuccess(CommentEntity comment) {
        activity.showToast("发表成功");
        if (activity instanceof OnSizeChangedListener) {
            ((OnSizeChangedListener) activity).scrollToComment();
        }
    }

    @Override
    public void onSendFailure(String message) {
        activity.showToast(message);
    }
}
