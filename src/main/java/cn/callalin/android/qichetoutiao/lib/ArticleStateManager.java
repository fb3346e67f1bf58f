/*
 * A singleton facade over ArticleDbManager. Every check and change reads or writes the database
 * directly, and the class keeps no state of its own.
 */
package cn.callalin.android.qichetoutiao.lib;

import app.news.store.ArticleDbManager;

/**
 * The user's marks on articles kept on the device: praised (zan) or not (cai), one at most, and
 * collected (as the news collects, type 1).
 */
public class ArticleStateManager {

    public static final int COLLECT_TYPE = 1;

    private static final ArticleStateManager INSTANCE = new ArticleStateManager();

    public static ArticleStateManager getInstance() {
        return INSTANCE;
    }

    private ArticleStateManager() {
    }

    public boolean isPraised(long articleId) {
        return ArticleDbManager.getInstance().hasZan(articleId);
    }

    public boolean isUnpraised(long articleId) {
        return ArticleDbManager.getInstance().hasCai(articleId);
    }

    public void addPraise(long articleId) {
        ArticleDbManager.getInstance().saveZan(articleId);
    }

    public void addUnpraise(long articleId) {
        ArticleDbManager.getInstance().saveCai(articleId);
    }

    /**
     * Both removals clear the single zan/cai record, so each one first checks that its own mark is
     * the one set. removePraise on a cai article therefore leaves the cai in place.
     */
    public void removePraise(long articleId) {
        if (isPraised(articleId)) {
            ArticleDbManager.getInstance().removeZanCai(articleId);
        }
    }

    public void removeUnpraise(long articleId) {
        if (isUnpraised(articleId)) {
            ArticleDbManager.getInstance().removeZanCai(articleId);
        }
    }

    public boolean isCollected(long articleId) {
        // Counts only collections of type COLLECT_TYPE.
        return ArticleDbManager.getInstance().hasCollected(articleId, COLLECT_TYPE);
    }
}
