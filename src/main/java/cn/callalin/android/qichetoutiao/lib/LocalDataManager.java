/*
 * Single shared facade that answers questions about data kept on the device by delegating to
 * ArticleDbManager: whether any collect exists and whether an object is subscribed.
 */
package cn.callalin.android.qichetoutiao.lib;

import app.news.store.ArticleDbManager;

/**
 * What the user keeps on this device: collected articles and subscriptions.
 */
public class LocalDataManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final LocalDataManager INSTANCE = new LocalDataManager();

    private LocalDataManager() {
    }

    public static LocalDataManager getInstance() {
        return INSTANCE;
    }

    public boolean hasCollected() {
        return ArticleDbManager.getInstance().hasCollects();
    }

    /**
     * Whether the user subscribed to this object (of this subscription type).
     */
    public boolean exists(String objectId, int type) {
        return ArticleDbManager.getInstance().isSubscribed(objectId, type);
    }
}
