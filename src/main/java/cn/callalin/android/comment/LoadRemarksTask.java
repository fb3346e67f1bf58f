/*
 * Fetches one page of remarks for the activity's comment and hands it to activity.bindRemarks. The
 * network call runs on whatever thread runs this task. The binding is posted to activity.handler,
 * so the view work runs on that handler's thread.
 */
package cn.callalin.android.comment;

import android.view.View;

import cn.callalin.android.comment.api.CommentSdkApi;
import cn.callalin.android.comment.entity.CommentPageData;
import cn.callalin.android.saturn.utils.LogUtils;

/**
 * Loads one page of the comment's remarks off the UI thread and binds it on the UI thread; the
 * loading view goes away either way.
 */
public class LoadRemarksTask implements Runnable {

    private final RemarkActivity activity;
    private final int lastId;
    private final int pageSize;
    private final boolean refresh;

    public LoadRemarksTask(RemarkActivity activity, int lastId, int pageSize, boolean refresh) {
        this.activity = activity;
        this.lastId = lastId;
        this.pageSize = pageSize;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        CommentPageData data = null;
        try {
            data = new CommentSdkApi().getRemarks(activity.comment.getCommentId(), lastId, pageSize);
        } catch (Exception e) {
            // A failed request is logged and leaves data null, and that null still goes to
            // bindRemarks.
            LogUtils.e(e);
        }
        // The posted Runnable needs a final copy of the result.
        final CommentPageData result = data;
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.remarkLoadingView.setVisibility(View.GONE);
                // refresh is set before bindRemarks, so bindRemarks can read which kind of load
                // this was.
                activity.refresh = refresh;
                activity.bindRemarks(result);
            }
        });
    }
}
