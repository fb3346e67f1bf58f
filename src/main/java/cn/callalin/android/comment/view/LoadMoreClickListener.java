/*
 * Starts the next page load on a new thread, after the last loaded comment and with the view's
 * page size.
 */
package cn.callalin.android.comment.view;

import android.view.View;

/**
 * The "load more" footer: fetches the page after the last comment and appends it.
 */
public class LoadMoreClickListener implements View.OnClickListener {

    private final MCCommentView view;

    public LoadMoreClickListener(MCCommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.loading) {
            return;
        }
        // Set on the UI thread before the thread starts, so a second click or scroll during the
        // request returns early above.
        view.loading = true;
        view.appendMode = true;
        view.startFooterLoading();
        new Thread(new LoadCommentsTask(view, view.lastCommentId, view.limit, false)).start();
    }
}
