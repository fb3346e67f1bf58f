/*
 * Worker-thread step of the detail header. It reads the stored praise and dispraise flags for the
 * article and posts them to the UI thread for the buttons. Then it queues the fragment's
 * CollectStateTask on ApiExecutor. Both flags are read before posting, so the UI closure only
 * holds plain values.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.qichetoutiao.lib.ArticleStateManager;

/**
 * Reads the user's praise of the article off the UI thread and shows it, then asks the server
 * whether the session has ended (which resets the collect button).
 */
class CollectStateRunnable implements Runnable {
    private final VideoDetailCommentHeaderFragment fragment;

    CollectStateRunnable(VideoDetailCommentHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        long articleId = fragment.article.getArticleId();
        final boolean praised = ArticleStateManager.getInstance().isPraised(articleId);
        final boolean unpraised = ArticleStateManager.getInstance().isUnpraised(articleId);
        // View updates must reach the UI thread, so they go through postOnUiThread instead of
        // running here.
        CoreConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.updatePraiseState(praised, unpraised);
            }
        });
        ApiExecutor.execute(new VideoDetailCommentHeaderFragment.CollectStateTask(fragment));
    }
}
