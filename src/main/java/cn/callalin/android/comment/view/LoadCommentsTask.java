/*
 * Worker half of a comment page load. It reads the view's token and topic and calls getComments
 * with the given lastId and limit. It then posts the page to view.onDataLoaded through the view's
 * handler together with isRefresh, which decides whether the page replaces or extends the list.
 */
package cn.callalin.android.comment.view;

import cn.callalin.android.comment.api.CommentSdkApi;
import cn.callalin.android.comment.entity.CommentPageData;
import cn.callalin.android.saturn.utils.LogUtils;

/**
 * Loads one page of comments off the UI thread and hands it (null when it failed) to the view on
 * the UI thread.
 */
public class LoadCommentsTask implements Runnable {

    private final MCCommentView view;
    private final int lastId;
    private final int limit;
    private final boolean isRefresh;

    public LoadCommentsTask(MCCommentView view, int lastId, int limit, boolean isRefresh) {
        this.view = view;
        this.lastId = lastId;
        this.limit = limit;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        // Any exception leaves data null, which onDataLoaded receives as the failure case.
        CommentPageData data = null;
        try {
            data = new CommentSdkApi().getComments(view.token, view.topic, lastId, limit);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        final CommentPageData result = data;
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                view.onDataLoaded(isRefresh, result);
            }
        });
    }
}
