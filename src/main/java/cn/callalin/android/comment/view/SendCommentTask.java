/*
 * Worker for posting a comment. It sends the text with the view's token, topic and anonymity.
 * Then, on the view's handler, it either inserts the returned comment into the list and tells the
 * callback, or shows the error and reports the failure. The callback may be null.
 */
package cn.callalin.android.comment.view;

import android.widget.Toast;

import cn.callalin.android.comment.api.CommentSdkApi;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.saturn.utils.LogUtils;

/**
 * Sends a comment off the UI thread; on the UI thread the sent comment goes to the top of the list
 * and the callback is told either way.
 */
public class SendCommentTask implements Runnable {

    private final MCCommentView view;
    private final String content;
    private final int[] link;
    private final SendCommentCallback callback;

    public SendCommentTask(MCCommentView view, String content, int[] link, SendCommentCallback callback) {
        this.view = view;
        this.content = content;
        this.link = link;
        this.callback = callback;
    }

    @Override
    public void run() {
        CommentEntity sent = null;
        String error = null;
        try {
            sent = new CommentSdkApi().sendComment(view.token, view.topic, content, view.anonymity);
        } catch (Exception e) {
            LogUtils.e(e);
            // An exception without a message falls back to a fixed failure text, so the toast and
            // callback still get something to show.
            error = e.getMessage() == null ? "评论发送失败" : e.getMessage();
        }
        final CommentEntity comment = sent;
        final String message = error;
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                if (comment != null) {
                    view.addComment(comment);
                    if (callback != null) {
                        callback.onSendSuccess(comment);
                    }
                } else {
                    // The toast is optional per view, while the callback is told in either case.
                    if (view.showMessageToast) {
                        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                    if (callback != null) {
                        callback.onSendFailure(message);
                    }
                }
            }
        });
    }
}
