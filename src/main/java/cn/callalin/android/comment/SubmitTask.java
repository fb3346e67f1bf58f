/*
 * Posts the typed remark for the activity's current comment from a background thread, then reports
 * the outcome through the activity's handler. It reads activity.comment and activity.inputEdit and
 * clears activity.submitting, so it expects to be started while submitting is set and while the
 * activity is still alive.
 */
package cn.callalin.android.comment;

import android.widget.Toast;

import cn.callalin.android.comment.api.CommentSdkApi;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.saturn.utils.LogUtils;

/**
 * Sends a remark off the UI thread; on success the input is cleared and the remarks reload from
 * the first.
 */
public class SubmitTask implements Runnable {

    private final RemarkActivity activity;
    private final String content;

    public SubmitTask(RemarkActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        RemarkEntity sent = null;
        try {
            sent = new CommentSdkApi().sendRemark(activity.comment.getCommentId(), content);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // Any exception leaves sent null, so a failed request and a null reply both count as
        // failure.
        final boolean success = sent != null;
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared on both paths, so the activity accepts another submit after either
                // outcome.
                activity.submitting = false;
                if (success) {
                    activity.inputEdit.setText("");
                    activity.hideKeyboard(activity.inputEdit);
                    Toast.makeText(activity, "回复成功", Toast.LENGTH_SHORT).show();
                    activity.loadRemarks(false, 0, 25);
                } else {
                    Toast.makeText(activity, "回复失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
