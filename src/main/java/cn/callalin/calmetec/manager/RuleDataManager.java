/*
 * Loads the rule news through FixedArticleListApi on a background executor and caches it in the
 * one shared instance. load answers straight from the cache when it holds a list. Otherwise it
 * fetches, posts back to the main thread and caches any non-null result before calling the
 * callback.
 */
package cn.callalin.calmetec.manager;

import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.api.FixedArticleListApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * The news about traffic rules shown under a violation place: the articles of the news
 * directory of rules, loaded once and kept.
 */
public class RuleDataManager {

    /** The news directory of traffic rules. */
    public static final long RULE_DIRECTORY_ID = 20L;

    public interface NewsLoadCallback {
        /** The articles, on the UI thread (null when they could not be had). */
        void onNewsLoaded(List<ArticleListEntity> articles);
    }

    private static final RuleDataManager INSTANCE = new RuleDataManager();

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread built the
     * manager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<ArticleListEntity> news;

    public static RuleDataManager getInstance() {
        return INSTANCE;
    }

    public void load(final NewsLoadCallback callback) {
        // A cached list is delivered at once on the caller's thread, so the callback may run
        // before load returns.
        if (news != null) {
            callback.onNewsLoaded(news);
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<ArticleListEntity> articles = null;
                // Any failure is logged and becomes a null result, so the callback still fires.
                try {
                    articles = new FixedArticleListApi().getArticles(RULE_DIRECTORY_ID, null);
                } catch (Exception e) {
                    LogUtils.e("RuleDataManager", e.getMessage());
                }
                final List<ArticleListEntity> loaded = articles;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result is never cached, so the next load tries again. If two
                        // loads start before either finishes, both fetch and the later list stays.
                        if (loaded != null) {
                            news = loaded;
                        }
                        callback.onNewsLoaded(loaded);
                    }
                });
            }
        });
    }
}
