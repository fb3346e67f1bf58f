/*
 * Background job for the praise button. It toggles the praise through the fragment. Then showState
 * rereads both flags from ArticleStateManager and posts them to the UI. UnpraiseRunnable reuses
 * showState, so the buttons always show stored state rather than the tap itself.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.qichetoutiao.lib.ArticleStateManager;

/**
 * Praises the article or takes the praise back, off the UI thread, and shows the new state.
 */
class PraiseRunnable implements Runnable {
    private final VideoDetailCommentHeaderFragment fragment;

    PraiseRunnable(VideoDetailCommentHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.togglePraise();
        // Read after the toggle, so the display shows the stored result of this change.
        showState(fragment);
    }

    static void showState(final VideoDetailCommentHeaderFragment fragment) {
        long articleId = fragment.article.getArticleId();
        final boolean praised = ArticleStateManager.getInstance().isPraised(articleId);
        final boolean unpraised = ArticleStateManager.getInstance().isUnpraised(articleId);
        CoreConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.updatePraiseState(praised, unpraised);
            }
        });
    }
}
