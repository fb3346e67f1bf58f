/*
 * Persists the news app's local state in one SQLite database reached through the Db helper:
 * articles and per-category article lists, article id sets, categories, subscriptions and badges,
 * caches, search history, likes, collects, reads and a tree of notification counters. Callers get
 * the shared instance from getInstance and call its methods directly; apart from the db handle and
 * two lock objects, the only shared state written is the static ArticleCountsCache fields.
 * Category rewrites synchronize on categoryLock and article list writes on articleLock.
 * Notification events are linked by parentEventId, so saving, decrementing or counting one walks
 * up or down that chain. The schema comes from the asset qiche.sql and is migrated step by step in
 * onUpgrade.
 */
package app.news.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.callalin.android.core.user.AppUserUtils;
import cache.ArticleCountsCache;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.core.db.SqlBuilder;
import perf.StopWatch;
import cn.callalin.android.core.utils.CollectionUtils;
import app.util.Logger2;
import app.util.StreamUtils;
import cn.callalin.android.core.utils.StringUtils;
import app.util.ThreadUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleIdEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.CacheEntity;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ConfigEntity;
import cn.callalin.android.qichetoutiao.lib.entity.EventEntity;
import cn.callalin.android.qichetoutiao.lib.entity.SearchHistoryEntity;
import cn.callalin.android.qichetoutiao.lib.entity.SubscribeBadgeEntity;
import cn.callalin.android.qichetoutiao.lib.entity.SubscribeEntity;
import cn.callalin.android.qichetoutiao.lib.entity.UserArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.UserCollectIdEntity;
import cn.callalin.android.qichetoutiao.lib.entity.UserReadEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ZanCaiRecorderEntity;
import cn.callalin.android.qichetoutiao.lib.eventnotify.NotifyEventEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * As the Db.Callback passed to the builder below, this object receives onUpgrade when the stored
 * schema version is lower than DB_VERSION.
 */
public class ArticleDbManager implements Db.Callback {

    public static final String DB_NAME = "qiche.db";
    /**
     * Upper bound of the onUpgrade loop; raising it to N makes an upgrade look for the script
     * qiche_upgrade_N.sql.
     */
    public static final int DB_VERSION = 68;

    /**
     * 1000*60*60*24*7 = 604,800,000, which fits in an int, so the product is computed without
     * overflow before being widened to long.
     */
    public static final long ONE_WEEK_MILLIS = 1000 * 60 * 60 * 24 * 7;
    /**
     * Row cap per category for t_article_id, enforced in saveArticleIds and used as the refresh
     * threshold in needsRefresh.
     */
    public static final int MAX_COUNT_DEFAULT = 500;
    /**
     * Larger cap that getCategoryLimit applies only to category id -1.
     */
    public static final int MAX_COUNT_SPECIAL = 1500;
    public static final int MAX_COUNT_LIST = 500;

    /**
     * Built once per manager instance with the init script db/qiche.sql and this object as
     * callback, so schema upgrades are routed to onUpgrade here.
     */
    public Db db = new DbBuilder().name(DB_NAME).version(DB_VERSION)
            .initSqlPath("db" + File.separator + "qiche.sql").callback(this).build();

    /**
     * Held by saveCategories, replaceCategories, insertCategoryIfAbsent, removeCategory and
     * resetCategoryLatest, so a full delete-and-reinsert of t_category by one of them does not
     * interleave with another of them.
     */
    public final Object categoryLock = new Object();
    /**
     * Held only by saveArticleList, which deletes and reinserts t_article_list rows and derives
     * sort values from what is already stored.
     */
    public final Object articleLock = new Object();
    /**
     * Sort base returned by getMaxSort and getMinSort for a category with no rows, so a fresh list
     * starts around 1,000,000 and can grow both above and below it.
     */
    public static final int MAX_SORT_VALUE = 1000000;   // 最大的sort值

    public static ArticleDbManager instance;

    /**
     * Lazily creates the single shared manager; the method is synchronized so two first callers on
     * different threads cannot each build a Db.
     */
    public static synchronized ArticleDbManager getInstance() {
        if (instance == null) {
            instance = new ArticleDbManager();
        }
        return instance;
    }

    /**
     * Static accessor for the manager's database handle.
     */
    public static Db getDb(ArticleDbManager manager) {
        return manager.db;
    }

    /**
     * Records a sign-up notification of count 1 under EVENT_HOME_PERSONAL, bumping the parent
     * counter through saveNotifyEventIfChanged, then posts SignUpEventNotifier through
     * ThreadUtils.
     */
    public static void notifySignUpEvent() {
        NotifyEventEntity entity = new NotifyEventEntity();
        entity.eventNumber = 1;
        entity.eventId = "EVENT_I_WANT_SIGN_UP";
        entity.parentEventId = "EVENT_HOME_PERSONAL";
        entity.time = System.currentTimeMillis();
        entity.status = "EVENT_I_WANT_SIGN_UP";
        // The row is written synchronously before the notifier is posted.
        getInstance().saveNotifyEventIfChanged(entity);
        ThreadUtils.post(new SignUpEventNotifier());
    }

    /**
     * Same pattern as notifySignUpEvent for the subscribe event; saveSubscribes calls it when the
     * subscription list has changed.
     */
    public static void notifySubscribeEvent() {
        NotifyEventEntity entity = new NotifyEventEntity();
        entity.eventNumber = 1;
        entity.eventId = "event_subscribe";
        entity.parentEventId = "EVENT_HOME_PERSONAL";
        entity.time = System.currentTimeMillis();
        entity.status = "event_subscribe";
        getInstance().saveNotifyEventIfChanged(entity);
        ThreadUtils.post(new SubscribeEventNotifier());
    }

    /**
     * Deletes the category's list rows whose auto-increment _id is smaller than the given id,
     * leaving newer inserts in place.
     */
    private void deleteArticleListBefore(long categoryId, long id) {
        db.delete(ArticleListEntity.class, "category_id=? and _id<?", new String[]{String.valueOf(categoryId), String.valueOf(id)});
    }

    /**
     * Counts list rows for one category; a null result from queryValue is reported as 0.
     */
    private int countArticleList(long categoryId) {
        Integer result = db.queryValue(new ArticleListCountMapper(this),
                SqlBuilder.of("select count(_id) as fuck from t_article_list where category_id=?", String.valueOf(categoryId)));
        if (result != null) {
            return result;
        }
        return 0;
    }

    /**
     * Queries the 500 newest _id values of the category, descending; returns 0 when queryValue
     * yields null.
     */
    private long getArticleListLimitId(long categoryId) {
        Long result = db.queryValue(new ArticleListIdMapper(this),
                SqlBuilder.of("select _id from t_article_list where category_id=? order by _id desc limit 500", String.valueOf(categoryId)));
        if (result != null) {
            return result;
        }
        return 0L;
    }

    /**
     * Total number of rows in t_event, 0 when the query yields null.
     */
    public int getEventTotal() {
        Integer result = db.queryValue(new EventCountMapper(this), SqlBuilder.of("select count(_id) as eventCount from t_event"));
        if (result == null) {
            result = 0;
        }
        return result;
    }

    /**
     * Returns 0 for an unknown category id, otherwise its stored click counter.
     */
    public int getNewsClickCount(long categoryId) {
        CategoryEntity category = db.queryFirst(CategoryEntity.class, SqlBuilder.of("select * from t_category where category_id=?", String.valueOf(categoryId)));
        if (category == null) {
            return 0;
        }
        return category.newsClickCount;
    }

    /**
     * Read, increment and write back the click counter; a missing category row leaves the table
     * unchanged.
     */
    public void increaseNewsClickCount(long categoryId) {
        CategoryEntity category = db.queryFirst(CategoryEntity.class, SqlBuilder.of("select * from t_category where category_id=?", String.valueOf(categoryId)));
        if (category != null) {
            category.newsClickCount = category.newsClickCount + 1;
            db.update(category);
        }
    }

    /**
     * Removes every cache row that matches both extra and cache type.
     */
    public void deleteCache(String extra, int cacheType) {
        db.delete(CacheEntity.class, "extra = ? and cache_type = ?", new String[]{extra, String.valueOf(cacheType)});
    }

    /**
     * True when t_user_collect_id holds at least one row; a null count is treated as no collects.
     */
    public boolean hasCollects() {
        Integer result = db.queryValue(new CollectCountMapper(this), SqlBuilder.of("select count(_id) as collect_num from t_user_collect_id"));
        if (result == null) {
            return false;
        }
        return result > 0;
    }

    /**
     * Keeps at most one like/dislike row per app user and article: any existing row is deleted,
     * then a row with hasZan "true" and hasCai "false" is inserted.
     */
    public void saveZan(long articleId) {
        ZanCaiRecorderEntity zanCaiRecorderEntity = db.queryFirst(ZanCaiRecorderEntity.class, SqlBuilder.of("select * from t_zan_cai_recorder where app_user=? and article_id=?", AppUserUtils.getAppuser(), Long.toString(articleId)));
        if (zanCaiRecorderEntity != null) {
            db.deleteById(ZanCaiRecorderEntity.class, zanCaiRecorderEntity.getId());
        }
        zanCaiRecorderEntity = new ZanCaiRecorderEntity();
        zanCaiRecorderEntity.appUser = AppUserUtils.getAppuser();
        // The flags are stored as the strings "true"/"false" and read back with Boolean.valueOf in
        // hasZan and hasCai.
        zanCaiRecorderEntity.hasZan = Boolean.toString(true);
        zanCaiRecorderEntity.hasCai = Boolean.toString(false);
        zanCaiRecorderEntity.articleId = Long.toString(articleId);
        db.insert(zanCaiRecorderEntity);
    }

    /**
     * Mirror of saveZan that stores hasCai "true" and hasZan "false", replacing any earlier like
     * by the same user.
     */
    public void saveCai(long articleId) {
        ZanCaiRecorderEntity zanCaiRecorderEntity = db.queryFirst(ZanCaiRecorderEntity.class, SqlBuilder.of("select * from t_zan_cai_recorder where app_user=? and article_id=?", AppUserUtils.getAppuser(), Long.toString(articleId)));
        if (zanCaiRecorderEntity != null) {
            db.deleteById(ZanCaiRecorderEntity.class, zanCaiRecorderEntity.getId());
        }
        zanCaiRecorderEntity = new ZanCaiRecorderEntity();
        zanCaiRecorderEntity.hasCai = Boolean.toString(true);
        zanCaiRecorderEntity.hasZan = Boolean.toString(false);
        zanCaiRecorderEntity.appUser = AppUserUtils.getAppuser();
        zanCaiRecorderEntity.articleId = Long.toString(articleId);
        db.insert(zanCaiRecorderEntity);
    }

    /**
     * Deletes the current user's like/dislike row for the article, if one exists.
     */
    public void deleteZanCai(long articleId) {
        ZanCaiRecorderEntity zanCaiRecorderEntity = db.queryFirst(ZanCaiRecorderEntity.class, SqlBuilder.of("select * from t_zan_cai_recorder where app_user=? and article_id=?", AppUserUtils.getAppuser(), Long.toString(articleId)));
        if (zanCaiRecorderEntity != null) {
            db.deleteById(ZanCaiRecorderEntity.class, zanCaiRecorderEntity.getId());
        }
    }

    public void removeZanCai(long articleId) {
        ZanCaiRecorderEntity zanCaiRecorderEntity = db.queryFirst(ZanCaiRecorderEntity.class, SqlBuilder.of("select * from t_zan_cai_recorder where app_user=? and article_id=?", AppUserUtils.getAppuser(), Long.toString(articleId)));
        if (zanCaiRecorderEntity != null) {
            db.deleteById(ZanCaiRecorderEntity.class, zanCaiRecorderEntity.getId());
        }
    }

    /**
     * True only when the current user's row exists and its hasZan string parses as true.
     */
    public boolean hasZan(long articleId) {
        ZanCaiRecorderEntity zanCaiRecorderEntity = db.queryFirst(ZanCaiRecorderEntity.class, SqlBuilder.of("select * from t_zan_cai_recorder where app_user=? and article_id=?", AppUserUtils.getAppuser(), Long.toString(articleId)));
        return zanCaiRecorderEntity != null && Boolean.valueOf(zanCaiRecorderEntity.hasZan);
    }

    public boolean hasCai(long articleId) {
        ZanCaiRecorderEntity zanCaiRecorderEntity = db.queryFirst(ZanCaiRecorderEntity.class, SqlBuilder.of("select * from t_zan_cai_recorder where app_user=? and article_id=?", AppUserUtils.getAppuser(), Long.toString(articleId)));
        return zanCaiRecorderEntity != null && Boolean.valueOf(zanCaiRecorderEntity.hasCai);
    }

    /**
     * A collect row with type 0 matches any articleType, so an article collected as type 0 reports
     * collected for every type.
     */
    public boolean hasCollected(long articleId, int articleType) {
        UserCollectIdEntity userCollectIdEntity = db.queryFirst(UserCollectIdEntity.class, SqlBuilder.of("select * from t_user_collect_id where article_id=? and ( type = ? or type = ?)",
                String.valueOf(articleId), String.valueOf(articleType), String.valueOf(0)));
        return userCollectIdEntity != null;
    }

    /**
     * Checks only categories with is_manual=0, i.e. ones not added by hand.
     */
    public boolean hasAutoCategory(String categoryName) {
        List<CategoryEntity> categories = db.queryList(CategoryEntity.class, SqlBuilder.of("select * from t_category where category_name = ? and is_manual=0", categoryName));
        return CollectionUtils.isNotEmpty(categories);
    }

    /**
     * Checks only categories with is_manual=1.
     */
    public boolean hasManualCategory(String categoryName) {
        List<CategoryEntity> categories = db.queryList(CategoryEntity.class, SqlBuilder.of("select * from t_category where category_name = ? and is_manual=1", categoryName));
        return CollectionUtils.isNotEmpty(categories);
    }

    /**
     * Checks the name across manual and non-manual categories alike.
     */
    public boolean hasCategoryName(String categoryName) {
        List<CategoryEntity> categories = db.queryList(CategoryEntity.class, SqlBuilder.of("select * from t_category where category_name = ?", categoryName));
        return CollectionUtils.isNotEmpty(categories);
    }

    /**
     * Looks only at non-manual categories and returns the id of the first match, or null when none
     * has that name.
     */
    public Long findCategoryIdByName(String categoryName) {
        List<CategoryEntity> categories = db.queryList(CategoryEntity.class, SqlBuilder.of("select * from t_category where category_name = ? and is_manual=0", categoryName));
        if (CollectionUtils.isEmpty(categories)) {
            return null;
        }
        return Long.valueOf(categories.get(0).categoryId);
    }

    /**
     * Drops every cache row of the given type regardless of its extra or cache id.
     */
    public void deleteCacheByType(int cacheType) {
        db.delete(CacheEntity.class, "cache_type = ?", new String[]{String.valueOf(cacheType)});
    }

    /**
     * Null entities are ignored; otherwise db.update writes the entity's current fields.
     */
    public void updateEntity(IdEntity entity) {
        if (entity != null) {
            db.update(entity);
        }
    }

    /**
     * Writes the id and action count into the static ArticleCountsCache first, then hands the
     * database update to CallalinConfig.execute as an ActionCountUpdateTask.
     */
    public void saveActionCount(long articleId, int actionCount) {
        ArticleCountsCache.articleId = articleId;
        ArticleCountsCache.actionCount = actionCount;
        CallalinConfig.execute(new ActionCountUpdateTask(this, actionCount, articleId));
    }

    /**
     * Updates up/down counts on every list row with this article id, which can span several
     * categories.
     */
    public void updateArticleCounts(long articleId, int likeCount, int dislikeCount) {
        // Non-positive article ids and negative counts are rejected before any write.
        if (articleId <= 0 || likeCount < 0 || dislikeCount < 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("up_count", likeCount);
        values.put("down_count", dislikeCount);
        int updated = db.update(ArticleListEntity.class, values, "article_id=?", new String[]{String.valueOf(articleId)});
        if (updated > 0) {
            // 成功更新的话才进行缓存
            ArticleCountsCache.articleId = articleId;
            ArticleCountsCache.upCount = likeCount;
            ArticleCountsCache.downCount = dislikeCount;
        }
    }

    /**
     * Null entities are ignored.
     */
    public void updateArticleListEntity(ArticleListEntity articleListEntity) {
        if (articleListEntity != null) {
            db.update(articleListEntity);
        }
    }

    /**
     * Removes the stored article body rows for this article id.
     */
    public void deleteArticle(long articleId) {
        db.delete(ArticleEntity.class, "article_id = ?", new String[]{String.valueOf(articleId)});
    }

    /**
     * Removes the article's list rows in every category.
     */
    public void deleteArticleListByArticleId(long articleId) {
        db.delete(ArticleListEntity.class, "article_id = ?", new String[]{String.valueOf(articleId)});
    }

    /**
     * Returns true when at least one id row was removed.
     */
    public boolean deleteArticleIds(long articleId) {
        return db.delete(ArticleIdEntity.class, "article_id = ?", new String[]{"" + articleId}) > 0;
    }

    /**
     * Deletes article rows with _id above 0; clearArticleData below empties articles together with
     * read and user-action tables.
     */
    public void clearArticles() {
        db.delete(ArticleEntity.class, "_id>0", null);
    }

    public void clearArticleData() {
        db.delete(ArticleEntity.class, null, null);
        db.delete(UserReadEntity.class, null, null);
        db.delete(UserArticleEntity.class, null, null);
    }

    /**
     * Deletes event rows with _id above 0.
     */
    public void clearEvents() {
        db.delete(EventEntity.class, "_id>0", null);
    }

    public void clearReads() {
        db.delete(UserReadEntity.class, null, null);
    }

    public void clearCollects() {
        db.delete(UserCollectIdEntity.class, null, null);
    }

    public void deleteCacheById(long id) {
        db.delete(CacheEntity.class, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Rows of the given type and rows of type 0 are both removed, matching the lookup in
     * hasCollected.
     */
    public void deleteCollect(long articleId, int type) {
        // 取消收藏时，从数据库中删除
        db.delete(UserCollectIdEntity.class, "article_id=? and ( type = ? or type = ? )",
                new String[]{String.valueOf(articleId), String.valueOf(type), String.valueOf(0)});
    }

    /**
     * Null or empty lists are a no-op; otherwise each id is deleted with its own statement.
     */
    public void deleteReads(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return;
        }
        for (Long id : ids) {
            db.delete(UserReadEntity.class, "_id=?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Removes the subscription identified by object id and type.
     */
    public void deleteSubscribe(String objectId, int type) {
        db.delete(SubscribeEntity.class, "object_id = ? and type = ?", new String[]{objectId, String.valueOf(type)});
    }

    /**
     * Removes the cache row identified by cache id and type; saveCache uses this to replace rows.
     */
    public void deleteCacheByIdAndType(long cacheId, int cacheType) {
        db.delete(CacheEntity.class, "cache_id = ? and cache_type = ?", new String[]{String.valueOf(cacheId), String.valueOf(cacheType)});
    }

    /**
     * Removes every badge row for the subscription id.
     */
    public void deleteSubscribeBadge(long subscribeId) {
        db.delete(SubscribeBadgeEntity.class, "subscribe_id = ? ", new String[]{String.valueOf(subscribeId)});
    }

    /**
     * Replace semantics: any row with the same object id and type is removed before the new row is
     * inserted.
     */
    public void saveSubscribe(SubscribeEntity subscribe) {
        deleteSubscribe("" + subscribe.objectId, subscribe.type);
        db.insert(subscribe);
    }

    /**
     * Null badges are ignored; an earlier badge with the same subscribe id is deleted before the
     * new one is inserted.
     */
    public void saveSubscribeBadge(SubscribeBadgeEntity subscribeBadgeEntity) {
        if (subscribeBadgeEntity == null) {
            return;
        }
        SubscribeBadgeEntity oldSubscribeBadgeEntity = db.queryFirst(SubscribeBadgeEntity.class,
                SqlBuilder.of("select * from t_subscribe_badge where subscribe_id = ?", String.valueOf(subscribeBadgeEntity.subscribeId)));
        if (oldSubscribeBadgeEntity != null) {
            deleteSubscribeBadge(oldSubscribeBadgeEntity.subscribeId);
        }
        db.insert(subscribeBadgeEntity);
    }

    public void saveEvent(EventEntity event) {
        db.insert(event);
    }

    /**
     * Merges read records per article and calendar day: for each incoming read, stored reads of
     * the same article on the same day are deleted, then all incoming reads are inserted. Reads
     * within the incoming list itself are not merged with each other.
     */
    public void saveReads(List<UserReadEntity> reads) {
        if (CollectionUtils.isEmpty(reads)) {
            return;
        }
        long start = System.currentTimeMillis();
        for (UserReadEntity read : reads) {
            List<UserReadEntity> exists = db.queryList(UserReadEntity.class, SqlBuilder.of("select * from t_user_read where article_id = ?", "" + read.getArticleId()));
            if (CollectionUtils.isEmpty(exists)) {
                continue;
            }
            for (UserReadEntity userReadEntity : exists) {
                // Day comparison uses isSameDay, so a stored read on the previous calendar day
                // survives next to the new one.
                if (isSameDay(userReadEntity.getReadTime(), read.getReadTime())) {
                    db.deleteById(UserReadEntity.class, userReadEntity.getId());
                }
            }
        }
        // Inserted only after every same-day duplicate has been removed; the elapsed milliseconds
        // are logged afterwards.
        db.insertAll(reads);
        Logger2.i("Sevn", "save article list time used -- " + (System.currentTimeMillis() - start));
    }

    /**
     * Inserts without checking for existing collect rows.
     */
    public void saveCollects(List<UserCollectIdEntity> collects) {
        db.insertAll(collects);
    }

    public void saveCollect(UserCollectIdEntity collect) {
        db.insert(collect);
    }

    /**
     * 先判断数据库中是否存在记录
     */
    public void saveUserArticle(UserArticleEntity userArticle) {
        UserArticleEntity exists = db.queryFirst(UserArticleEntity.class,
                SqlBuilder.of("select * from t_user_article where article_id=? and action_type=?", String.valueOf(userArticle.getArticleId()), String.valueOf(userArticle.getActionType())));
        // An existing row with the same article id and action type is left untouched, including
        // its stored times.
        if (exists == null) {
            db.insert(userArticle);
        }
    }

    /**
     * 保存或升级新的分类信息
     */
    public boolean saveCategories(List<CategoryEntity> categories) {
        // Returns false without writing when the incoming list is empty or isCategoryListChanged
        // finds no difference from the stored non-manual categories; otherwise rewrites the table
        // and returns true. Both comparison helpers sort the caller's list in place, and manual
        // categories are appended to it before insertion.
        synchronized (categoryLock) {
            // 保存或更新目录
            if (CollectionUtils.isEmpty(categories)) {
                return false;
            }
            // Type 3 returns every stored category ordered by sort, manual ones included.
            List<CategoryEntity> old = getCategoriesByType(3);
            List<CategoryEntity> keptCategories = new ArrayList<CategoryEntity>();
            // keptCategories keeps every old row so "mine", sort and manual entries can be carried
            // over; old loses its manual rows so only server-provided categories are compared.
            if (CollectionUtils.isNotEmpty(old)) {
                // 保留本地的全部分类
                for (int i = 0; i < old.size(); i++) {
                    keptCategories.add(old.get(i));
                }
                // 比较前从旧分类中去掉手动添加的分类
                for (int i = old.size() - 1; i >= 0; i--) {
                    if (old.get(i).isManual) {
                        old.remove(i);
                    }
                }
            }
            // Per the existing comment, carrying over local state happens only from the second
            // fetch on; on the first fetch the server's mine and sort values are stored as-is and
            // nothing is marked as newly added.
            boolean hasThisProcess = UserConfig.getCategoryListFromNetCount() > 1;   // 第二次以后获取分类时就会有此过程，此过程中预读的属性需要保留，比如最新的分类，我的分类等
            // 判断排序是否更改了
            if (isCategoryOrderChanged(categories, old) && hasThisProcess){
                // The order check runs first and sorts both lists with CategoryOrderComparator;
                // isCategoryListChanged then re-sorts them with CategoryComparator, so the list
                // order seen afterwards is the latter one.
                UserConfig.markCategoryListChanged();
            }
            // 如果新分类信息和旧分类信息不同，则需要更新
            if (!isCategoryListChanged(categories, old)) {
                // 数据未改变的话，不进行进一步操作
                return false;
            }
            // Called with the incoming list only once a change is detected, just before the table
            // is emptied.
            onCategoriesSaved(categories);
            // All rows are deleted, manual ones included; manual rows survive only because they
            // are re-added from keptCategories below.
            db.delete(CategoryEntity.class, null, null);
            // When there were no stored categories, the incoming list is inserted unchanged and
            // nothing is flagged as newly added.
            if (CollectionUtils.isNotEmpty(keptCategories)) {
                for (CategoryEntity newCategory : categories) {
                    // A category counts as newly added when its id is not -1 and no stored
                    // category has the same id.
                    boolean isLatest = newCategory.getCategoryId() != -1;
                    // 判断是否是最新订阅
                    for (CategoryEntity preCategory : keptCategories) {
                        if (preCategory.getCategoryId() == newCategory.getCategoryId()) {
                            isLatest = false;
                            // On later fetches, the user's earlier "mine" choice and sort position
                            // win over the server values for categories that already existed.
                            if (hasThisProcess) {
                                // 已经有新的了，仍然使用旧的"我的"设置，排序设置
                                newCategory.setMine(preCategory.getMine());
                                newCategory.setSort(preCategory.getSort());
                            }
                            break;
                        }
                    }
                    // The flag is set on every incoming category, so a category flagged earlier
                    // loses the flag once it is seen again.
                    newCategory.setIsLastedAdd(isLatest && hasThisProcess);
                }
                // Each manual category is reinserted at its old sort slot by shifting every
                // category at or after that slot down by one. Example: incoming sorts 0,1,2 and a
                // manual category at sort 1 give 0,2,3 plus the manual category at 1.
                for (CategoryEntity preCategory : keptCategories) {
                    if (preCategory.isManual) {
                        // 将手动分类添加到环境中，注意排序
                        for (int i = 0; i < categories.size(); i++) {
                            CategoryEntity newCategory = categories.get(i);
                            // The shift also covers manual categories appended earlier in this
                            // loop, because they are already in the list.
                            if (newCategory.sort >= preCategory.sort) {
                                newCategory.sort = newCategory.sort + 1;
                            }
                        }
                        categories.add(preCategory);
                    }
                }
            }
            // Inserts the merged list; rows get fresh _id values since the table was emptied.
            db.insertAll(categories);
            return true;
        }
    }

    /**
     * Does nothing here; saveCategories calls it after detecting a change and before clearing the
     * table.
     */
    public void onCategoriesSaved(List<CategoryEntity> newCategories) {
    }

    /**
     * Replaces by extra and cache type, unlike saveCache, which replaces by cache id and type.
     */
    public void saveCacheReplacing(CacheEntity cache) {
        deleteCache(cache.extra, cache.cacheType);
        db.insert(cache);
    }

    /**
     * Unlike saveCategories, performs no comparison and no merging: manual categories and local
     * "mine" or sort values are lost unless present in the new list. An empty list leaves the
     * table as is.
     */
    public void replaceCategories(List<CategoryEntity> newCategories) {
        if (CollectionUtils.isEmpty(newCategories)) {
            return;
        }
        synchronized (categoryLock) {
            db.delete(CategoryEntity.class, "_id>0", null);
            db.insertAll(newCategories);
        }
    }

    /**
     * Keeps one row in the "user" config group by deleting every row in that group before
     * inserting.
     */
    public void replaceUserConfig(ConfigEntity config) {
        db.delete(ConfigEntity.class, "config_group=?", new String[]{"user"});
        db.insert(config);
    }

    public void updateConfig(ConfigEntity config) {
        db.update(config);
    }

    /**
     * Null categories are ignored.
     */
    public void updateCategory(CategoryEntity category) {
        if (category != null) {
            db.update(category);
        }
    }

    /**
     * The name check and insert run under categoryLock, so two concurrent calls with the same name
     * insert one row; the check covers manual and non-manual categories.
     */
    public void insertCategoryIfAbsent(CategoryEntity category) {
        synchronized (categoryLock) {
            if (hasCategoryName(category.categoryName)) {
                return;
            }
            db.insert(category);
        }
    }

    /**
     * Copies the stored row's _id into the entity before db.save, so an existing article id keeps
     * its local _id.
     */
    public void saveArticle(ArticleEntity article) {
        ArticleEntity exists = db.queryFirst(ArticleEntity.class,
                SqlBuilder.of("select * from t_article where article_id=?", String.valueOf(article.getArticleId())));
        if (exists != null) {
            article.setId(exists.getId());
        }
        db.save(article);
    }

    /**
     * Replaces this category's ids for the incoming articles, then trims t_article_id by age and
     * by count, removing matching list rows together with each trimmed id. Lap times are recorded
     * on the StopWatch.
     */
    public void saveArticleIds(List<ArticleIdEntity> articleIds, long categoryId) {
        if (CollectionUtils.isEmpty(articleIds)) {
            return;
        }

        StopWatch stopWatch = new StopWatch("saveArticleIdEntity");
        stopWatch.start();
        // 批量删除已存在的id
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(articleIds.get(0).articleId);
        for (int i = 1; i < articleIds.size(); i++) {
            sb.append(",");
            sb.append(articleIds.get(i).articleId);
        }
        sb.append(")");
        // The IN list is built from numeric article ids, e.g. ids 11, 12 and 13 give "(11,12,13)".
        db.delete(ArticleIdEntity.class, "article_id in " + sb.toString() +
                " and category_id = ?", new String[]{String.valueOf(categoryId)});
        db.insertAll(articleIds);
        stopWatch.lap("插入的时间");

        // 处理过期数据删除
        long expire = System.currentTimeMillis() - ONE_WEEK_MILLIS;
        // The one-week cutoff is applied to rows of every category, not only categoryId, and is
        // based on local_time.
        List<ArticleIdEntity> exist = db.queryList(ArticleIdEntity.class, SqlBuilder.of("select * from t_article_id where local_time < ?", String.valueOf(expire)));
        if (CollectionUtils.isNotEmpty(exist)) {
            for (ArticleIdEntity articleIdEntity : exist) {
                deleteArticleId(articleIdEntity);
            }
        }
        stopWatch.lap("查找超出日期的时间");
        // 对数据进行最大数量限制处理
        Integer count = db.queryValue(new ArticleIdCountMapper(this), SqlBuilder.of("select count(_id) as id_number from t_article_id where category_id=?", String.valueOf(categoryId)));
        // A null count skips the size trim; the age trim above has already run.
        if (count != null) {
            int max = getCategoryLimit(categoryId);
            // Example: 520 stored ids in a default category with limit 500 give diff 20, and the
            // 20 rows with the smallest time are deleted.
            int diff = count - max;
            if (diff > 0) {
                List<ArticleIdEntity> localIds = db.queryList(ArticleIdEntity.class, SqlBuilder.of("select * from t_article_id where category_id=? order by time asc limit " + diff, String.valueOf(categoryId)));
                if (CollectionUtils.isNotEmpty(localIds)) {
                    for (ArticleIdEntity articleIdEntity : localIds) {
                        deleteArticleId(articleIdEntity);
                    }
                }
            }
        }
        stopWatch.lap("查找超出最大数量的时间");
    }

    /**
     * Clears a category's id rows only on refresh and only for categories 50 and 27; the return
     * value tells the caller whether that happened.
     */
    public boolean clearArticleIds(boolean refresh, long categoryId) {
        if (refresh && (categoryId == 50L || categoryId == 27L)) {
            db.delete(ArticleIdEntity.class, "category_id = ?", new String[]{String.valueOf(categoryId)});
            return true;
        }
        return false;
    }

    /**
     * 1500 for category -1, 500 for every other category.
     */
    private int getCategoryLimit(long categoryId) {
        int limit = MAX_COUNT_DEFAULT;
        if (categoryId == -1L) {
            limit = MAX_COUNT_SPECIAL;
        }
        return limit;
    }

    /**
     * Allows 20 rows of slack above the limit: for a default category 520 is not over limit, 521
     * is.
     */
    public boolean isOverLimit(long categoryId, int count) {
        return count > getCategoryLimit(categoryId) + 20;
    }

    /**
     * Removes the id row by its _id and also the list row for the same article and category,
     * keeping both tables aligned.
     */
    private void deleteArticleId(ArticleIdEntity local) {
        db.deleteById(ArticleIdEntity.class, local.getId());
        db.delete(ArticleListEntity.class, "article_id = ? and category_id = ?",
                new String[]{String.valueOf(local.articleId), String.valueOf(local.categoryId)});
    }

    /**
     * Joins the article ids of the 200 newest list rows (by _id) with commas; returns null, not
     * "", when the category has no rows.
     */
    public String getArticleIdsStringLimit(long categoryId) {
        List<Integer> ids = db.queryValueList(new ArticleListArticleIdMapper(this), SqlBuilder.of("select * from t_article_list where category_id=? order by _id desc limit 200", String.valueOf(categoryId)));
        if (CollectionUtils.isNotEmpty(ids)) {
            StringBuilder sb = new StringBuilder();
            for (Integer id : ids) {
                sb.append(id).append(",");
            }
            // Drops the trailing comma appended after the last id.
            return sb.substring(0, sb.length() - 1);
        }
        return null;
    }

    /**
     * Joins all id rows of the category from oldest to newest time; returns "" when there are
     * none.
     */
    public String getArticleIdsString(long categoryId) {
        List<ArticleIdEntity> articleIds = db.queryList(ArticleIdEntity.class,
                SqlBuilder.of("select * from t_article_id where category_id = ? order by time asc", String.valueOf(categoryId)));
        if (CollectionUtils.isEmpty(articleIds)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(articleIds.get(0).articleId);
        for (int i = 1; i < articleIds.size(); i++) {
            sb.append(",").append(articleIds.get(i).articleId);
        }
        return sb.toString();
    }

    /**
     * Only object ids above 0 are included; "" when nothing matches.
     */
    public String getSubscribeObjectIds(int type) {
        List<SubscribeEntity> subscribeEntities = db.queryList(SubscribeEntity.class,
                SqlBuilder.of("select * from t_subscribe where object_id > 0 and type = ?", String.valueOf(type)));
        if (CollectionUtils.isEmpty(subscribeEntities)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(subscribeEntities.get(0).objectId);
        for (int i = 1; i < subscribeEntities.size(); i++) {
            sb.append(",").append(subscribeEntities.get(i).objectId);
        }
        return sb.toString();
    }

    /**
     * Up to 10 entries of the type, newest insert first.
     */
    public List<SearchHistoryEntity> getSearchHistory(int type) {
        return db.queryList(SearchHistoryEntity.class, SqlBuilder.of("select * from t_search_history where type = ? order by _id desc limit ?", String.valueOf(type), String.valueOf(10)));
    }

    /**
     * Text that StringUtils.isEmpty rejects is ignored; an older entry with the same text and type
     * is deleted so the new insert becomes the newest by _id.
     */
    public void saveSearchHistory(String text, String extra, int type) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        SearchHistoryEntity existHistory = db.queryFirst(SearchHistoryEntity.class, SqlBuilder.of("select * from t_search_history where text = ? and type = ?", text, String.valueOf(type)));
        if (existHistory != null) {
            db.deleteById(SearchHistoryEntity.class, existHistory.getId());
        }
        SearchHistoryEntity newHistoryEntity = new SearchHistoryEntity();
        newHistoryEntity.text = text;
        newHistoryEntity.time = System.currentTimeMillis();
        newHistoryEntity.extra = extra;
        newHistoryEntity.type = type;
        db.insert(newHistoryEntity);
    }

    /**
     * Same as saveSearchHistory but stores the numeric extra as its decimal string.
     */
    public void saveSearchHistoryWithExtra(String text, long extra, int type) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        SearchHistoryEntity existHistory = db.queryFirst(SearchHistoryEntity.class, SqlBuilder.of("select * from t_search_history where text = ? and type = ?", text, String.valueOf(type)));
        if (existHistory != null) {
            db.deleteById(SearchHistoryEntity.class, existHistory.getId());
        }
        SearchHistoryEntity newHistoryEntity = new SearchHistoryEntity();
        newHistoryEntity.text = text;
        newHistoryEntity.time = System.currentTimeMillis();
        newHistoryEntity.extra = "" + extra;
        newHistoryEntity.type = type;
        db.insert(newHistoryEntity);
    }

    public void deleteSearchHistoryByType(int type) {
        db.delete(SearchHistoryEntity.class, "type = ?", new String[]{String.valueOf(type)});
    }

    /**
     * Null for an empty id or when no row exists.
     */
    public NotifyEventEntity getNotifyEvent(String eventId) {
        if (StringUtils.isEmpty(eventId)) {
            return null;
        }
        return db.queryFirst(NotifyEventEntity.class, SqlBuilder.of("select * from t_notify_event where event_id = ?", eventId));
    }

    /**
     * When the event is new or its eventNumber differs from the stored one, the save goes through
     * saveNotifyEventRecursive and increments the parent chain; otherwise the row is replaced
     * without touching any parent.
     */
    public void saveNotifyEventIfChanged(NotifyEventEntity event) {
        NotifyEventEntity existEvent = db.queryFirst(NotifyEventEntity.class, SqlBuilder.of("select * from t_notify_event where event_id = ?", event.eventId));
        if (existEvent == null) {
            // 一开始，保存事件并递增父事件数目
            saveNotifyEventRecursive(event);
        } else if (existEvent.eventNumber != event.eventNumber) {
            // 事件中记录的数值有所变更，保存事件并递增父事件数目
            saveNotifyEventRecursive(event);
        } else {
            // 直接更新事件
            db.delete(NotifyEventEntity.class, "event_id = ?", new String[]{event.eventId});
            db.insert(event);
        }
    }

    /**
     * Replaces the event row, then adds one to the parent's eventNumber and saves the parent the
     * same way, continuing up until an empty parentEventId or a missing parent row. Example: a new
     * child under a parent at 3 whose own parent is at 5 leaves them at 4 and 6.
     */
    private void saveNotifyEventRecursive(NotifyEventEntity event) {
        db.delete(NotifyEventEntity.class, "event_id = ?", new String[]{event.eventId});
        db.insert(event);
        if (StringUtils.isEmpty(event.parentEventId)) {
            return;
        }
        NotifyEventEntity parentEvent = db.queryFirst(NotifyEventEntity.class,
                SqlBuilder.of("select * from t_notify_event where event_id = ?", event.parentEventId));
        if (parentEvent != null) {
            parentEvent.eventNumber++;
            saveNotifyEventRecursive(parentEvent);
        }
    }

    /**
     * Article ids of the 100 most recently updated user-article rows with action_type 1,
     * comma-joined; null when there are none.
     */
    public String getRecentReadIds() {
        // 获取最近阅读的100条
        List<Long> readIds = db.queryValueList(new ReadArticleIdMapper(this),
                SqlBuilder.of("select * from t_user_article where action_type=1 order by update_time desc limit 100"));
        if (CollectionUtils.isNotEmpty(readIds)) {
            StringBuilder sb = new StringBuilder();
            for (Long id : readIds) {
                sb.append(id).append(",");
            }
            return sb.substring(0, sb.length() - 1);
        }
        return null;
    }

    /**
     * Same as getRecentReadIds for action_type 3.
     */
    public String getHistoryArticleIds() {
        // 获取最近查看的100条
        List<UserArticleEntity> userReadEntities = db.queryList(UserArticleEntity.class,
                SqlBuilder.of("select * from t_user_article where action_type=3 order by update_time desc limit 100"));
        if (CollectionUtils.isNotEmpty(userReadEntities)) {
            StringBuilder sb = new StringBuilder();
            for (UserArticleEntity userArticleEntity : userReadEntities) {
                sb.append(userArticleEntity.getArticleId()).append(",");
            }
            return sb.substring(0, sb.length() - 1);
        }
        return null;
    }

    public ArticleEntity getArticle(long articleId) {
        return db.queryFirst(ArticleEntity.class,
                SqlBuilder.of("select * from t_article where article_id=?", String.valueOf(articleId)));
    }

    /**
     * Comma-joined subscribe ids above 0, or "" when there are none.
     */
    public String getSubscribeIdsString() {
        List<SubscribeEntity> subscribeEntities = db.queryList(SubscribeEntity.class,
                SqlBuilder.of("select * from t_subscribe where subscribe_id > 0"));
        if (CollectionUtils.isEmpty(subscribeEntities)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(subscribeEntities.get(0).subscribeId);
        for (int i = 1; i < subscribeEntities.size(); i++) {
            sb.append(",").append(subscribeEntities.get(i).subscribeId);
        }
        return sb.toString();
    }

    /**
     * Returns the first row in the "user" group, or null.
     */
    public ConfigEntity getUserConfig() {
        return db.queryFirst(ConfigEntity.class, SqlBuilder.of("select * from t_config where config_group=?", new String[]{"user"}));
    }

    public List<CacheEntity> getCacheByType(int cacheType) {
        return db.queryList(CacheEntity.class, SqlBuilder.of("select * from t_cache where cache_type = ? order by _id desc", String.valueOf(cacheType)));
    }

    public List<CacheEntity> getCache(String extra) {
        return db.queryList(CacheEntity.class, SqlBuilder.of("select * from t_cache where extra = ? order by _id desc", extra));
    }

    public CacheEntity getCacheByIdAndType(long cacheId, int cacheType) {
        CacheEntity cacheEntity = db.queryFirst(CacheEntity.class,
                SqlBuilder.of("select * from t_cache where cache_id = ? and cache_type = ?", String.valueOf(cacheId), String.valueOf(cacheType)));
        return cacheEntity;
    }

    // 获取最后添加的一条缓存
    public CacheEntity getLatestCache() {
        // Newest row by _id with cache id 0 and cache type 22, or null.
        List<CacheEntity> cacheEntities = db.queryList(CacheEntity.class, SqlBuilder.of("select * from t_cache where cache_id=0 and cache_type=? order by _id desc", new String[]{"22"}));
        if (CollectionUtils.isEmpty(cacheEntities)) {
            return null;
        }
        return cacheEntities.get(0);
    }

    public List<SubscribeEntity> getSubscribes() {
        return db.queryList(SubscribeEntity.class, SqlBuilder.of("select * from t_subscribe where subscribe_id > 0"));
    }

    public List<SubscribeBadgeEntity> getSubscribeBadges() {
        return db.queryList(SubscribeBadgeEntity.class, SqlBuilder.of("select * from t_subscribe_badge where subscribe_id > 0"));
    }

    /**
     * True when a row with this object id and type exists.
     */
    public boolean isSubscribed(String objectId, int subscribeType) {
        SubscribeEntity subscribeEntity = db.queryFirst(SubscribeEntity.class, SqlBuilder.of("select * from t_subscribe where object_id = ? and type = ?", objectId,
                String.valueOf(subscribeType)));
        return subscribeEntity != null;
    }

    /**
     * Deletes the badge rows for the object id and returns how many rows were removed.
     */
    public int countSubscribeBadge(long objectId){
        return db.delete(SubscribeBadgeEntity.class,"object_id = ? ",new String[]{String.valueOf(objectId)});
    }

    public List<EventEntity> getEvents() {
        return db.queryList(EventEntity.class, SqlBuilder.of("select * from t_event"));
    }

    /**
     * Count of t_event rows for the article and action type, read through ActionEventCountMapper.
     */
    public int getEventCount(long articleId, int actionType) {
        return db.queryValue(new ActionEventCountMapper(this),
                SqlBuilder.of("select article_id,action_type,count(_id) as event_count from t_event where article_id=? and action_type=?",
                        String.valueOf(articleId), String.valueOf(actionType))).intValue();
    }

    /**
     * Page of 10 reads, newest read_time first; page 0 covers rows 0-9, page 2 starts at offset
     * 20.
     */
    public List<UserReadEntity> getReads(int pageIndex) {
        return db.queryList(UserReadEntity.class, SqlBuilder.of("select * from t_user_read  order by read_time desc limit 10  offset " + pageIndex * 10));
    }

    public List<UserCollectIdEntity> getCollectList() {
        return db.queryList(UserCollectIdEntity.class, SqlBuilder.of("select * from t_user_collect_id"));
    }

    public List<CategoryEntity> getCategories() {
        return db.queryList(CategoryEntity.class, SqlBuilder.of("select * from t_category order by sort asc"));
    }

    /**
     * Type 0 gives categories marked mine, type 3 gives all; any other type yields an immutable
     * empty list.
     */
    public List<CategoryEntity> getCategoriesByType(int type) {
        if (type == 0) {
            return db.queryList(CategoryEntity.class, SqlBuilder.of("select * from t_category where mine=1 order by sort asc"));
        }
        if (type == 3) {
            return db.queryList(CategoryEntity.class, SqlBuilder.of("select * from t_category order by sort asc"));
        }
        return Collections.emptyList();
    }

    /**
     * Like type 0 of getCategoriesByType but also excludes category ids of 0 or below.
     */
    public List<CategoryEntity> getMineCategories() {
        return db.queryList(CategoryEntity.class, SqlBuilder.of("select * from t_category where mine=1 and category_id>0 order by sort asc"));
    }

    /**
     * Only manual categories can be removed; returns whether a row was deleted.
     */
    public boolean removeCategory(String categoryName) {
        synchronized (categoryLock) {
            return db.delete(CategoryEntity.class, "category_name = ? and is_manual=1", new String[]{categoryName}) > 0;
        }
    }

    /**
     * Returns "" rather than null for an unknown id.
     */
    public String getCategoryName(long categoryId) {
        CategoryEntity category = db.queryFirst(CategoryEntity.class,
                SqlBuilder.of("select * from t_category where category_id=?", String.valueOf(categoryId)));
        return category != null ? category.getCategoryName() : "";
    }

    /**
     * Checks for a user-article row with action_type -2.
     */
    public boolean hasNegativeAction(long articleId) {
        UserArticleEntity negativeActionEntity = db.queryFirst(UserArticleEntity.class, SqlBuilder.of("select * from t_user_article where article_id=? and action_type=?", String.valueOf(articleId), String.valueOf(-2)));
        return negativeActionEntity != null;
    }

    /**
     * Checks for a user-article row with action_type 2.
     */
    public boolean hasCommentAction(long articleId) {
        UserArticleEntity userArticleEntity = db.queryFirst(UserArticleEntity.class, SqlBuilder.of("select * from t_user_article where article_id=? and action_type=?", String.valueOf(articleId), String.valueOf(2)));
        return userArticleEntity != null;
    }

    /**
     * Checks for a user-article row with action_type 1.
     */
    public boolean hasUserArticleAction(long articleId) {
        UserArticleEntity userArticleEntity = db.queryFirst(UserArticleEntity.class, SqlBuilder.of("select * from t_user_article where article_id=? and action_type=?", String.valueOf(articleId), String.valueOf(1)));
        return userArticleEntity != null;
    }

    /**
     * Sums eventNumber over an event and its descendants. Example: P at 2 with children A at 1 and
     * B at 3, neither having children, gives 2 + 1 + 3 = 6. An empty id or an id with no row and
     * no children gives 0.
     */
    public int getEventCountRecursive(String eventId) {
        if (StringUtils.isEmpty(eventId)) {
            return 0;
        }
        NotifyEventEntity countEvent = db.queryFirst(NotifyEventEntity.class, SqlBuilder.of("select * from t_notify_event where event_id = ?", eventId));
        if (countEvent == null) {
            // With no row for eventId, the base count is taken from the first row whose parent is
            // eventId.
            NotifyEventEntity anotherCountEvent = db.queryFirst(NotifyEventEntity.class,
                    SqlBuilder.of("select * from t_notify_event where parent_event_id = ?", eventId));
            countEvent = anotherCountEvent;
        }
        if (countEvent == null) {
            // 遍历到最子一级为null，不在计数
            return 0;
        }
        // Recursion ends at events with no children; each child's subtree is counted through the
        // same method.
        List<NotifyEventEntity> childrenEvents = db.queryList(NotifyEventEntity.class,
                SqlBuilder.of("select * from t_notify_event where parent_event_id = ?", eventId));
        if (CollectionUtils.isEmpty(childrenEvents)) {
            // 子一级不在了，将自己算在内
            return countEvent.eventNumber;
        } else {
            // 遍历子一级，并返回总和
            int num = countEvent.eventNumber;
            for (NotifyEventEntity childrenEvent : childrenEvents) {
                num = num + getEventCountRecursive(childrenEvent.eventId);
            }
            return num;
        }
    }

    /**
     * An absent row counts as changed; empty id or status counts as unchanged.
     */
    public boolean isEventStatusChanged(String eventId, String status) {
        if (StringUtils.isEmpty(eventId) || StringUtils.isEmpty(status)) {
            return false;
        }
        NotifyEventEntity countEvent = db.queryFirst(NotifyEventEntity.class, SqlBuilder.of("select * from t_notify_event where event_id = ?", eventId));
        if (countEvent == null) {
            // 如果没有查找到，置为改变
            return true;
        }
        return !status.equals(countEvent.status);
    }

    /**
     * Decrements a positive counter by one, saves it, posts a change notifier, then decrements the
     * parent the same way; counters at 0 are left alone and the walk stops there.
     */
    public void decreaseEventNumber(String eventId) {
        if (StringUtils.isEmpty(eventId)) {
            return;
        }
        NotifyEventEntity countEvent = db.queryFirst(NotifyEventEntity.class, SqlBuilder.of("select * from t_notify_event where event_id = ?", eventId));
        if (countEvent != null && countEvent.eventNumber > 0) {
            // 只处理正整数值
            countEvent.eventNumber = countEvent.eventNumber - 1;
            countEvent.eventNumber = Math.max(0, countEvent.eventNumber);
            db.update(countEvent);
            ThreadUtils.post(new EventNumberChangedNotifier(this, countEvent));
            // The parent is skipped when it names the event itself, which keeps a self-parented
            // row from recursing.
            if (!StringUtils.isEmpty(countEvent.parentEventId) && !eventId.equals(countEvent.parentEventId)) {
                // 递减父事件
                decreaseEventNumber(countEvent.parentEventId);
                // Posted after the whole ancestor chain above has been decremented.
                ThreadUtils.post(new ParentEventNumberChangedNotifier(this, countEvent));
            }
        }
    }

    /**
     * 同Object Ids比较
     */
    public void saveSubscribes(final List<SubscribeEntity> subscribeEntities) {
        if (CollectionUtils.isEmpty(subscribeEntities)) {
            return;
        }
        // The change check has to run before clearSubscribes, because it compares against the
        // stored rows.
        boolean changed = isSubscribeChanged(subscribeEntities);
        clearSubscribes();
        db.insertAll(subscribeEntities);
        if (changed) {
            notifySubscribeEvent();
        }
    }

    /**
     * True when nothing is stored, or when an incoming entry matches a stored one on object id and
     * type but has a different lastUpdateTime. Incoming entries with no stored match and stored
     * entries missing from the new list do not count as changes.
     */
    private boolean isSubscribeChanged(List<SubscribeEntity> subscribeEntities) {
        // 缓存中什么都没有，说明有变动
        List<SubscribeEntity> oldSubscribes = db.queryList(SubscribeEntity.class, SqlBuilder.of("select * from t_subscribe"));
        if (CollectionUtils.isEmpty(oldSubscribes)) {
            return true;
        }
        for (int i = 0; i < subscribeEntities.size(); i++) {
            SubscribeEntity subscribeEntity = subscribeEntities.get(i);
            boolean hasChanged = false;
            for (int j = 0; j < oldSubscribes.size(); j++) {
                SubscribeEntity oldSubscribeEntity = oldSubscribes.get(j);
                // Null object ids, types and times are compared as 0 through unboxLong and
                // unboxInt.
                if (unboxLong(subscribeEntity.objectId) == unboxLong(oldSubscribeEntity.objectId) &&
                        unboxInt(subscribeEntity.type) == unboxInt(oldSubscribeEntity.type)) {
                    // 只要有更新就算变化
                    if (unboxLong(subscribeEntity.lastUpdateTime) != unboxLong(oldSubscribeEntity.lastUpdateTime)) {
                        hasChanged = true;
                        break;
                    }
                }
            }
            if (hasChanged) {
                return true;
            }
        }
        return false;
    }

    public void clearSubscribes() {
        db.delete(SubscribeEntity.class, null, null);
    }

    /**
     * Replaces by cache id and cache type before inserting.
     */
    public void saveCache(CacheEntity cache) {
        deleteCacheByIdAndType(cache.cacheId, cache.cacheType);
        db.insert(cache);
    }

    /**
     * Integer.MAX_VALUE as the upper sort bound returns the top rows of the category.
     */
    public List<ArticleListEntity> getArticleListByCategory(long categoryId, int size) {
        return getArticleList(categoryId, Integer.MAX_VALUE, size);
    }

    /**
     * Pages backwards through the category: rows with sort strictly below maxSort, highest sort
     * first, at most size rows; the last sort of one page is the maxSort of the next.
     */
    public List<ArticleListEntity> getArticleList(long categoryId, int maxSort, int size) {
        List<ArticleListEntity> articleFeeds = db.queryList(ArticleListEntity.class,
                SqlBuilder.of("select * from t_article_list where category_id=? and sort<? order by sort desc limit ?", String.valueOf(categoryId), String.valueOf(maxSort), String.valueOf(size)));
        if (CollectionUtils.isEmpty(articleFeeds)) {
        }
        return articleFeeds;
    }

    /**
     * 保存文章列表前，将之前的文章_id对应信息删除
     */
    public void saveArticleList(boolean isPullDown, long categoryId, List<ArticleListEntity> articleListEntities, boolean isReverse) {
        // Under articleLock, stores a page of list rows for a category and assigns sort values so
        // that getArticleList returns them in display order. Empty input writes nothing, not even
        // the pull-down clear.
        synchronized (articleLock) {
            if (CollectionUtils.isEmpty(articleListEntities)) {
                return;
            }
            long time = System.currentTimeMillis();
            if (isPullDown) {
                // 下拉刷新时，将原文章序列数据删除
                db.delete(ArticleListEntity.class, "category_id=?", new String[]{String.valueOf(categoryId)});
            }
            // 批量删除已存在的id对应数据
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            sb.append(articleListEntities.get(0).getArticleId());
            for (int i = 1; i < articleListEntities.size(); i++) {
                sb.append(",");
                sb.append(articleListEntities.get(i).getArticleId());
            }
            sb.append(")");
            // Rows for the same article ids in this category are deleted first, so an article
            // never appears twice in one category's list.
            db.delete(ArticleListEntity.class, "article_id in " + sb.toString() +
                    " and category_id = ?", new String[]{String.valueOf(categoryId)});
            int size = articleListEntities.size();
            if (isReverse) {
                // 需要将顺序逆序后重新生成sort
                int currentMaxSort = getMaxSort(categoryId);
                for (int i = size - 1; i >= 0; i--) {
                    ArticleListEntity articleListEntity = articleListEntities.get(i);
                    articleListEntity.setSort(size - i + currentMaxSort);
                }
            } else {
                // 在原序列之后追加，根据最小的sort生成
                int currentMinSort = getMinSort(categoryId);
                for (int i = 0; i < size; i++) {
                    ArticleListEntity articleListEntity = articleListEntities.get(i);
                    articleListEntity.setSort(currentMinSort - (i + 1));
                }
            }
            db.insertAll(articleListEntities);
        }
    }

    /**
     * Highest sort in the category, or MAX_SORT_VALUE when it has no rows.
     */
    public int getMaxSort(long categoryId) {
        List<ArticleListEntity> articleListEntities = db.queryList(ArticleListEntity.class,
                SqlBuilder.of("select * from t_article_list where category_id=? order by sort desc limit ?", String.valueOf(categoryId), String.valueOf(1)));
        if (CollectionUtils.isEmpty(articleListEntities)) {
            return MAX_SORT_VALUE;
        }
        return articleListEntities.get(0).getSort();
    }

    /**
     * Lowest sort in the category, or MAX_SORT_VALUE when it has no rows, so appending to an empty
     * list starts at 999,999.
     */
    public int getMinSort(long categoryId) {
        List<ArticleListEntity> articleListEntities = db.queryList(ArticleListEntity.class,
                SqlBuilder.of("select * from t_article_list where category_id=? order by sort asc limit ?", String.valueOf(categoryId), String.valueOf(1)));
        if (CollectionUtils.isEmpty(articleListEntities)) {
            return MAX_SORT_VALUE;
        }
        return articleListEntities.get(0).getSort();
    }

    /**
     * update_time of the row with the lowest sort, or 0 for an empty category.
     */
    public long getEarliestUpdateTime(long categoryId) {
        List<ArticleListEntity> articleListEntities = db.queryList(ArticleListEntity.class,
                SqlBuilder.of("select * from t_article_list where category_id=? order by sort asc limit ?", String.valueOf(categoryId), String.valueOf(1)));
        if (CollectionUtils.isEmpty(articleListEntities)) {
            return 0;
        }
        return articleListEntities.get(0).getUpdateTime();
    }

    /**
     * update_time of the row with the highest sort, or 0 for an empty category.
     */
    public long getLatestUpdateTime(long categoryId) {
        List<ArticleListEntity> articleListEntities = db.queryList(ArticleListEntity.class,
                SqlBuilder.of("select * from t_article_list where category_id=? order by sort desc limit ?", String.valueOf(categoryId), String.valueOf(1)));
        if (CollectionUtils.isEmpty(articleListEntities)) {
            return 0;
        }
        return articleListEntities.get(0).getUpdateTime();
    }

    /**
     * Article ids of the 10 most recently inserted list rows by _id, not by sort.
     */
    public List<Integer> getRecentArticleIds(long categoryId) {
        List<Integer> result = db.queryValueList(new ArticleIdMapper(this),
                SqlBuilder.of("select article_id from t_article_list where category_id=? order by _id desc limit 10", String.valueOf(categoryId)));
        return result;
    }

    /**
     * Flag is returned only when showAds is set; a row with null showAds or no row gives false.
     * The same rule applies to the three methods below.
     */
    public boolean isCategoryBanner(long categoryId) {
        CategoryEntity category = db.queryFirst(CategoryEntity.class, SqlBuilder.of("select * from t_category where category_id=?", String.valueOf(categoryId)));
        if (category != null && category.showAds != null) {
            return category.banner;
        }
        return false;
    }

    public boolean isCategoryPull(long categoryId) {
        CategoryEntity category = db.queryFirst(CategoryEntity.class, SqlBuilder.of("select * from t_category where category_id=?", String.valueOf(categoryId)));
        if (category != null && category.showAds != null) {
            return category.pull;
        }
        return false;
    }

    public boolean isCategoryFeeds(long categoryId) {
        CategoryEntity category = db.queryFirst(CategoryEntity.class, SqlBuilder.of("select * from t_category where category_id=?", String.valueOf(categoryId)));
        if (category != null && category.showAds != null) {
            return category.feeds;
        }
        return false;
    }

    public boolean isCategoryShowAds(long categoryId) {
        CategoryEntity category = db.queryFirst(CategoryEntity.class, SqlBuilder.of("select * from t_category where category_id=?", String.valueOf(categoryId)));
        if (category != null && category.showAds != null) {
            return category.showAds;
        }
        return false;
    }

    /**
     * Clears the newly-added flag under categoryLock, matching the lock saveCategories uses when
     * setting it.
     */
    public void resetCategoryLatest(long categoryId) {
        synchronized (categoryLock) {
            ContentValues values = new ContentValues();
            values.put("is_lasted_add", false);
            db.update(CategoryEntity.class, values, "category_id=?", new String[]{String.valueOf(categoryId)});
        }
    }

    /**
     * Leaves showAds untouched, so the isCategory* getters still return false for a row whose
     * showAds is null.
     */
    public void updateCategoryFlags(long categoryId, boolean banner, boolean pull, boolean feeds) {
        ContentValues values = new ContentValues();
        values.put("banner", banner);
        values.put("pull", pull);
        values.put("feeds", feeds);
        db.update(CategoryEntity.class, values, "category_id=?", new String[]{String.valueOf(categoryId)});
    }

    /**
     * Refresh is needed when any of three checks holds, tested in order: the list exceeds the
     * category limit, no row has true_time within the last 21,600,000 ms (six hours), or some row
     * has update_time below 1. An empty category trips the second check.
     */
    public boolean needsRefresh(long categoryId) {
        Integer existedArticleCount = db.queryValue(new ArticleCountMapper(this),
                SqlBuilder.of("select count(_id) as id_number from t_article_list where " +
                        "category_id=?", String.valueOf(categoryId)));
        if (existedArticleCount != null && existedArticleCount > getCategoryLimit(categoryId)) {
            // 如果当前已经存在的数量大于限制，则进行刷新
            return true;
        }
        long latestTime = System.currentTimeMillis() - 21600000L;
        Integer existCount = db.queryValue(new RecentArticleCountMapper(this),
                SqlBuilder.of("select count(_id) as id_number from t_article_list where " +
                        "category_id=? and true_time > ?",
                String.valueOf(categoryId), String.valueOf(latestTime)));
        // A null count skips this check.
        if (existCount != null && existCount <= 0) {
            // 最近一段时间内没有文章，则进行刷新
            return true;
        }

        // 判断是否存在未刷新过的文章，如果存在，则进行一次刷新
        Integer notRefreshedCount = db.queryValue(new NotRefreshedArticleCountMapper(this),
                SqlBuilder.of("select count(_id) as id_number from t_article_list where " +
                        "category_id=? and update_time < 1",
                String.valueOf(categoryId)));
        // Rows with update_time 0 or negative count as not yet refreshed.
        if (notRefreshedCount != null && notRefreshedCount > 0) {
            return true;
        }

        return false;
    }

    /**
     * Without an order clause, which 10 rows are returned is left to SQLite.
     */
    public List<String> getRecentThumbnails(long categoryId) {
        return db.queryValueList(new ThumbnailsMapper(this), SqlBuilder.of("select thumbnails from t_article_list where " +
                "category_id=? limit 10", String.valueOf(categoryId)));
    }

    /**
     * True when at least one list row exists for the category.
     */
    public boolean hasArticleList(long categoryId) {
        Integer result = db.queryValue(new ArticleListSizeMapper(this),
                SqlBuilder.of("select count(_id) as fuck from t_article_list where category_id=?", String.valueOf(categoryId)));
        return result != null && result > 0;
    }

    /**
     * Applies upgrade scripts for every version after oldVersion up to newVersion in one
     * transaction; from 65 to 68 it runs scripts 66, 67 and 68. A missing or empty script is
     * skipped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        try {
            sqLiteDatabase.beginTransaction();
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                String path = "db/upgrade/qiche_upgrade_" + i + ".sql";
                String sqlString = StreamUtils.readAssetText(path);
                if (StringUtils.isEmpty(sqlString)) {
                    continue;
                }
                // Statements are split on every ';', so a script must not contain ';' inside
                // string literals or trigger bodies.
                String[] sqls = sqlString.split(";");
                for (String sql : sqls) {
                    sql = sql.trim();
                    if (!TextUtils.isEmpty(sql)) {
                        try {
                            // A failing statement is swallowed and the loop moves on, so one bad
                            // statement does not roll back the others.
                            sqLiteDatabase.execSQL(sql);
                        } catch (Exception e) {
                            // 每句SQL错误不影响后续SQL
                        }
                    }
                }
            }
            // Reached unless reading a script throws; in that case the exception is logged and
            // endTransaction rolls back every statement of this upgrade.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error("默认替换", e);
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * No-op; the database is configured in the field initializer.
     */
    public void init(Context context) {

    }

    /**
     * 判断两个Boolean类型是否相同
     */
    public static boolean isSameBoolean(Boolean b1, Boolean b2) {
        // Returns false when either value is null, so a null flag on either side counts as a
        // difference in isCategoryListChanged.
        return b1 != null && b2 != null && b1 == b2;
    }

    /**
     * 判断两个字符串是否相同，都为Null的情况也视为相同
     */
    public static boolean isEqualNullable(String s1, String s2) {
        // Two nulls are equal; null and a non-null string are not.
        if (s1 == null) {
            return s2 == null;
        } else if (s2 == null) {
            return false;
        }
        return s1.equals(s2);
    }

    /**
     * Reports a change on: non-empty new list against empty old list, any old category with id -2
     * or a null showAds, a size difference, or after sorting both lists in place with
     * CategoryComparator, any pairwise mismatch in id, mine, name, icon or the four flags. An
     * empty new list counts as unchanged.
     */
    public static boolean isCategoryListChanged(List<CategoryEntity> newCategories, List<CategoryEntity> oldCategories) {
        if (CollectionUtils.isEmpty(newCategories)) {
            return false;
        }
        if (CollectionUtils.isEmpty(oldCategories)) {
            return true;
        }
        // 旧分类中存在-2分类时，需要刷新
        for (CategoryEntity category : oldCategories) {
            if (category.getCategoryId() == -2) {
                return true;
            }
            // 为null的情况也视为需要刷新
            if (category.showAds == null) {
                return true;
            }
        }
        if (newCategories.size() != oldCategories.size()) {
            return true;
        }

        CategoryComparator comparator = new CategoryComparator();
        Collections.sort(newCategories, comparator);
        Collections.sort(oldCategories, comparator);
        for (int i = 0; i < newCategories.size(); i++) {
            CategoryEntity newCategory = newCategories.get(i);
            CategoryEntity category = oldCategories.get(i);
            // An empty name in the new category also counts as a change.
            if (newCategory.getCategoryId() != category.getCategoryId()
                    || newCategory.getMine() != category.getMine()
                    || !StringUtils.isNotEmpty(newCategory.getCategoryName())
                    || !newCategory.getCategoryName().equals(category.getCategoryName())
                    || !isEqualNullable(newCategory.icon, category.icon)
                    || !isSameBoolean(newCategory.showAds, category.showAds)
                    || !isSameBoolean(newCategory.banner, category.banner)
                    || !isSameBoolean(newCategory.pull, category.pull)
                    || !isSameBoolean(newCategory.feeds, category.feeds)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same shape as isCategoryListChanged but sorts in place with CategoryOrderComparator and
     * compares only ids and names; an empty new list counts as unchanged.
     */
    private boolean isCategoryOrderChanged(List<CategoryEntity> newCategories, List<CategoryEntity> oldCategories) {
        if (CollectionUtils.isEmpty(newCategories)) {
            return false;
        }

        if (CollectionUtils.isEmpty(oldCategories)) {
            return true;
        }

        if (newCategories.size() != oldCategories.size()) {
            return true;
        }

        CategoryOrderComparator comparator = new CategoryOrderComparator(this);
        Collections.sort(newCategories, comparator);
        Collections.sort(oldCategories, comparator);
        for (int i = 0; i < newCategories.size(); i++) {
            CategoryEntity newCategory = newCategories.get(i);
            CategoryEntity category = oldCategories.get(i);
            if (newCategory.getCategoryId() != category.getCategoryId()
                    || !StringUtils.isNotEmpty(newCategory.getCategoryName())
                    || !newCategory.getCategoryName().equals(category.getCategoryName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null is treated as 0.
     */
    private int unboxInt(Integer integer) {
        return integer == null ? 0 : integer;
    }

    /**
     * Null is treated as 0.
     */
    private long unboxLong(Long aLong) {
        return aLong == null ? 0 : aLong;
    }

    /**
     * Compares calendar days in the device's default time zone, so 23:59 and 00:01 of the
     * following day are different days even though two minutes apart.
     */
    private static boolean isSameDay(long time, long time2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String day1 = simpleDateFormat.format(time);
        String day2 = simpleDateFormat.format(time2);
        if (TextUtils.isEmpty(day1) || TextUtils.isEmpty(day2)) {
            return false;
        }
        return day1.equals(day2);
    }
}
