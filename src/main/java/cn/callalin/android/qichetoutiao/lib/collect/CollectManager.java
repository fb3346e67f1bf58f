/*
 * Toggles an article's collected state. toggleCollect reads the current state from
 * ArticleStateManager and sends the opposite to the server in a ToggleTask run by ApiExecutor; the
 * task then saves or deletes the collect row kept in ArticleDbManager. The task reports the
 * request's start, success, failure and end to this manager's listener. Every manager is kept in a
 * static list of weak references, so after a success the other live managers of the same article
 * get onCollectByOther with the new state and favorId.
 */
package cn.callalin.android.qichetoutiao.lib.collect;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.qichetoutiao.lib.ArticleStateManager;
import cn.callalin.android.qichetoutiao.lib.api.BaseNewsApi;
import cn.callalin.android.qichetoutiao.lib.entity.UserCollectIdEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.news.store.ArticleDbManager;

/**
 * Collects an article or no longer: on the server, then in the news collects kept on the device.
 * The other managers of the same article are told ({@link CollectListener#onCollectByOther}).
 */
public class CollectManager {

    public static final String PATH = "/api/open/v3/collect/update.htm";

    /**
     * Shared by all managers and guarded by its own lock. Weak references let a screen's manager
     * be garbage collected without unregistering, and tellOthers drops the dead entries.
     */
    private static final List<WeakReference<CollectManager>> MANAGERS = new ArrayList<>();

    private final CollectListener listener;
    /**
     * Not final: setArticleId lets a reused screen follow another article, and tellOthers matches
     * managers on this value at the time of the notice.
     */
    private long articleId;

    /**
     * @param reportState whether the article's collected state is told to the listener at once
     *                    (as {@link CollectListener#onCollectByOther})
     */
    public CollectManager(CollectListener listener, long articleId, boolean reportState) {
        this.listener = listener;
        this.articleId = articleId;
        synchronized (MANAGERS) {
            MANAGERS.add(new WeakReference<>(this));
        }
        // The initial report passes 0 as favorId, since no collect id is known here.
        if (reportState) {
            listener.onCollectByOther(ArticleStateManager.getInstance().isCollected(articleId), 0);
        }
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void toggleCollect() {
        // The target state is fixed now: a collected article is uncollected, and any other article
        // is collected.
        ApiExecutor.execute(new ToggleTask(this, articleId, !ArticleStateManager.getInstance().isCollected(articleId)));
    }

    private void tellOthers(long articleId, boolean collected, long favorId) {
        // Matches are copied out under the lock and called after it is released, so listener code
        // that creates a manager, which adds to the list, runs outside the loop.
        List<CollectManager> others = new ArrayList<>();
        synchronized (MANAGERS) {
            for (Iterator<WeakReference<CollectManager>> it = MANAGERS.iterator(); it.hasNext(); ) {
                CollectManager manager = it.next().get();
                if (manager == null) {
                    it.remove();
                } else if (manager != this && manager.articleId == articleId) {
                    others.add(manager);
                }
            }
        }
        for (CollectManager other : others) {
            other.listener.onCollectByOther(collected, favorId);
        }
    }

    /**
     * Told how a collect request goes.
     */
    public interface CollectListener {
        void onCollectApiSuccess(boolean isSuccess, boolean isCollect, long favorId);

        void onCollectApiFailure(Exception e);

        void onCollectApiStarted();

        void onCollectApiFinished();

        void onCollectByOther(boolean isCollect, long favorId);
    }

    /**
     * The news server's collect request: the id of the collect ("favorId").
     */
    static class CollectApi extends BaseNewsApi {
        long update(long articleId, boolean collect) throws ApiException, HttpException, InternalException {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("articleId", String.valueOf(articleId)));
            params.add(new NameValuePair("collect", String.valueOf(collect)));
            Long favorId = httpPost(PATH, params).getData(Long.class);
            // A response without data yields favorId 0.
            return favorId == null ? 0 : favorId;
        }
    }

    private static class ToggleTask extends ApiCallback<Long> {
        private final CollectManager manager;
        private final long articleId;
        private final boolean collect;

        ToggleTask(CollectManager manager, long articleId, boolean collect) {
            this.manager = manager;
            this.articleId = articleId;
            this.collect = collect;
        }

        @Override
        public Long request() throws Exception {
            // The server call comes first; the local row is written only if that call returns
            // without throwing, so a failed request leaves the local collects unchanged.
            long favorId = new CollectApi().update(articleId, collect);
            if (collect) {
                UserCollectIdEntity entity = new UserCollectIdEntity();
                entity.articleId = articleId;
                entity.type = ArticleStateManager.COLLECT_TYPE;
                // createTime is the device clock at the time of saving.
                entity.createTime = System.currentTimeMillis();
                ArticleDbManager.getInstance().saveCollect(entity);
            } else {
                ArticleDbManager.getInstance().deleteCollect(articleId, ArticleStateManager.COLLECT_TYPE);
            }
            return favorId;
        }

        @Override
        public void onApiStarted() {
            manager.listener.onCollectApiStarted();
        }

        @Override
        public void onApiSuccess(Long favorId) {
            // isSuccess is always true here, because failures go to onCollectApiFailure instead.
            manager.listener.onCollectApiSuccess(true, collect, favorId);
            // Uses the id captured when the toggle began, so a manager that switched articles in
            // the meantime still reports the article that was toggled.
            manager.tellOthers(articleId, collect, favorId);
        }

        @Override
        public void onApiFailure(Exception e) {
            manager.listener.onCollectApiFailure(e);
        }

        @Override
        public void onApiFinished() {
            manager.listener.onCollectApiFinished();
        }
    }
}
