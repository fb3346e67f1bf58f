/*
 * Dispatches view, click and play tracking for ad items, records view and click times in the
 * database, and hands the requests to TrackUtils. A view runs while holding a lock object for its
 * advert id, and the item's key sits in trackingViewList while the view report is in progress. A
 * click is queued as a ClickAction and checked on the main looper every 500 ms. It runs only when
 * no view for the same key is in progress, so a click report waits for that item's view report.
 * track queues trackSync on the TaskManager, and trackSync does the work on whatever thread calls
 * it.
 */
package cn.callalin.android.sdk.advert.track;

import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.sdk.advert.ad.AdLock;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.db.entity.AdItemEntity;
import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.utils.TaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 处理广告的统计行为.
 * <p/>
 * 三类:
 * 1、浏览
 * 2、点击
 * 3、播放
 */
public class AdTrackManager {
    /**
     * Gives the monitor that handleViewTrack synchronizes on for an item's advert id. That method
     * pairs each lock with an unlock.
     */
    private static final AdLock VIEW_LOCK = new AdLock();
    /**
     * Milliseconds between passes over the click queue.
     */
    private static final long DEFAULT_DELAY = 500;

    private static AdTrackManager instance;

    /**
     * Keys from createKey for items whose view report is in progress. Queued clicks with the same
     * key are held back.
     */
    private final List<String> trackingViewList = new ArrayList<String>();
    /**
     * Click reports waiting to be sent. They are read and changed only while holding this
     * instance's monitor.
     */
    private final List<ClickAction> trackClickActions = new ArrayList<ClickAction>();
    /**
     * Bound to the main looper, so each queue pass runs on the main thread.
     */
    private final Handler handlerForCheck = new Handler(Looper.getMainLooper());

    public static AdTrackManager getInstance() {
        if (null == instance) {
            instance = new AdTrackManager();
        }
        return instance;
    }

    private AdTrackManager() {

    }

    /**
     * Queues trackSync on the TaskManager so the database and network work leaves the caller's
     * thread.
     */
    public void track(final Ad ad, final int adId, final boolean isOfflineStatistic, final AdItem adItem, final TrackType trackType, final long adCreateTime) {
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                trackSync(ad, adId, isOfflineStatistic, adItem, trackType, adCreateTime);
            }
        });
    }

    /**
     * First deletes invalid track rows, then routes by type. View goes through the database view
     * check, Click records the click time and queues the report, and Play reports with no database
     * update. adCreateTime goes to click and play but not to view.
     */
    public void trackSync(Ad ad, int adId, boolean isOfflineStatistic, AdItem adItem, TrackType trackType, long adCreateTime) {
        AdvertDbUtils.deleteIllegalTrackData();
        switch (trackType) {
            case View:
                handleViewTrack(ad, adId, isOfflineStatistic, adItem);
                break;
            case Click:
                handleClickTrack(ad, adId, adItem, adCreateTime);
                break;
            case Play:
                handlePlayTrack(adId, adItem, adCreateTime);
                break;
            default:
                break;
        }
    }

    /**
     * Any exception is logged with the space id and swallowed, so a failed play report never
     * reaches the caller.
     */
    private void handlePlayTrack(int adId, AdItem item, long adCreateTime) {
        try {
            AdLogger.e("Track play, adspaceId：" + adId + "，adId:" + item.getAdvertId() + ",resourceId：" + item.getResourceId());
            TrackUtils.trackPlayStatistic(item, adCreateTime);
        } catch (Exception ex) {
            AdLogger.e(adId, ex.getMessage());
        }
    }

    private void handleViewTrack(Ad ad, int adId, boolean isOfflineStatistic, AdItem item) {
        // Holds the monitor for this advert id. The finally block calls unlock after it removes
        // the tracking key.
        synchronized (VIEW_LOCK.lock(item.getAdvertId())) {
            try {
                // Sends a report only when handleViewUpdate says this view counts. Otherwise it
                // falls through to finally.
                if (handleViewUpdate(adId, item)) {
                    String key = createKey(ad, item);
                    // Registers the key before the request, so queued clicks for this item wait
                    // until the view report returns.
                    addTrackingView(ad, item);
                    AdLogger.e("Track view start:" + key);
                    TrackUtils.trackViewStatisticsUrl(adId, isOfflineStatistic, item);
                    AdLogger.e("Track view finish:" + key);
                    return;
                }
            } catch (Exception ex) {
                AdLogger.e(adId, ex.getMessage());
            } finally {
                // Runs on every path, including the return above and exceptions, so the key does
                // not stay in the list and hold clicks back. Removing a key that was never added
                // changes nothing.
                removeTrackingView(ad, item);
                VIEW_LOCK.unlock(item.getAdvertId());
            }
        }
    }


    /**
     * Updates the stored click time first, then queues a ClickAction for the item's key and starts
     * a check loop. The report itself runs later, once no view with that key is in progress.
     */
    private void handleClickTrack(final Ad ad, final int adId, final AdItem item, final long adCreateTime) {
        handleClickUpdate(adId, item, adCreateTime);
        final String key = createKey(ad, item);
        synchronized (this) {
            // ArrayList.add does not check equals, so two clicks on the same item queue two
            // reports.
            trackClickActions.add(new ClickAction(key, new Runnable() {
                @Override
                public void run() {
                    // The queued action only hands the HTTP report to CoreConfig.execute. The
                    // main-thread queue pass never makes the request itself.
                    CoreConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            AdLogger.e("Track click start:" + key);
                            TrackUtils.trackClickStatistic(item, adCreateTime);
                            AdLogger.e("Track click end:" + key);
                        }
                    });
                }
            }));
        }

        AdLogger.e("add click track action:" + key);
        triggerTrackClick();
    }

    /**
     * 当行为为：点击的时候，且本广告为本地广告的时候，那么才会做存储该广告的点击时间到数据库.
     *
     * @param adId          广告位ID.
     * @param item          广告数据.
     * @param adCreateTime  如果是从缓存读取的广告数据，那么该字段就大于 0，意为广告上次从服务器取回的时间.
     */
    private void handleClickUpdate( int adId, AdItem item, long adCreateTime) {
        // Writes only when adCreateTime is 0 or negative. A positive value, such as the fetch time
        // of a cached ad, skips the whole update.
        if (adCreateTime <= 0) {
            synchronized (this) {
                long currentTime = System.currentTimeMillis();
                long oldClickTime = item.getLastClickTime();
                item.setLastClickTime(currentTime);
                // The lookup uses ad id and advert id. A new entity gets only the advert id and
                // space id, then the click time.
                AdItemEntity entity = AdvertDbUtils.queryAdItemEntity(item.getAdId(), item.getAdvertId());
                if (entity == null) {
                    entity = new AdItemEntity();
                    entity.setAdvertId(item.getAdvertId());
                    entity.setSpaceId(adId);
                }
                entity.setClickTime(currentTime);
                AdvertDbUtils.insertOrUpdateAdItemEntity(entity);
                AdLogger.e(adId, "update click time: from:"
                        + AdvertUtils.formatTime(oldClickTime)
                        + ",to:" + AdvertUtils.formatTime(currentTime));
            }
        }
    }

    /**
     * 当Ad命中本地广告的时候，那么本用户就不在提交该广告的浏览次数.
     *
     * @param adId 广告获取ID.
     * @param item 广告.
     * @return 如果返回true，那么该广告的浏览次数将会提交，返回false表示不做浏览次数的提交.
     */
    private boolean handleViewUpdate( int adId, AdItem item) {
        boolean result;
        AdItemEntity entity = AdvertDbUtils.queryAdItemEntity(item.getAdId(), item.getAdvertId());
        // A view counts when the item asks for cached view counting, when no row exists, or when
        // the row's view time is not positive. For example, a row with viewTime 0 counts, while a
        // row with a positive time counts only if isCacheViewCount is true.
        if (item.isCacheViewCount() || entity == null || entity.getViewTime() <= 0) {
            long current = System.currentTimeMillis();
            long oldViewTime = item.getLastViewTime();
            item.setLastViewTime(current);
            // The click time is set to the view time on the item only. The entity here gets just
            // viewTime.
            item.setLastClickTime(current);
            if (entity == null) {
                entity = new AdItemEntity();
                entity.setAdvertId(item.getAdvertId());
                entity.setSpaceId(adId);
            }
            entity.setViewTime(current);
            AdvertDbUtils.insertOrUpdateAdItemEntity(entity);
            result = true;
            AdLogger.e(adId, "update view time: from:"
                    + AdvertUtils.formatTime(oldViewTime)
                    + ",to:" + AdvertUtils.formatTime(current));
        } else {
            result = false;
            // When the view does not count, the item takes the stored view time, so its value in
            // memory matches the database.
            item.setLastViewTime(entity.getViewTime());
            AdLogger.e(adId, "update view time fail(had View in db):" + adId + ",itemId:" + item.getAdvertId());
        }
        return result;
    }

    /**
     * After 500 ms on the main thread, runs and removes every queued click whose key is not being
     * viewed, keeps the others, then reposts itself. The loop keeps going even when the queue is
     * empty, and each call starts another loop.
     */
    private void triggerTrackClick() {
        handlerForCheck.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (AdTrackManager.this) {
                    if (trackClickActions.size() == 0) {
                        return;
                    }

                    // Removal goes through the iterator, so the list can shrink during the pass
                    // without a ConcurrentModificationException.
                    for (Iterator<ClickAction> iterator = trackClickActions.iterator(); iterator.hasNext(); ) {
                        ClickAction action = iterator.next();
                        if (trackingViewList.contains(action.key)) {
                            AdLogger.e("In viewing..not click:" + action.key);
                        } else {
                            AdLogger.e("Not viewing!! Do click:" + action.key);
                            action.action.run();
                            iterator.remove();
                        }
                    }
                }

                triggerTrackClick();
            }
        }, DEFAULT_DELAY);
    }

    private void addTrackingView(Ad ad, AdItem item) {
        synchronized (this) {
            String key = createKey(ad, item);
            trackingViewList.add(key);
            AdLogger.e("add tracking view：" + key);
        }
    }

    private void removeTrackingView(Ad ad, AdItem item) {
        synchronized (this) {
            String key = createKey(ad, item);
            trackingViewList.remove(key);
            AdLogger.e("remove tracking view：" + key);
        }
    }

    /**
     * Joins the item's unique id, the ad id, the advert id and the resource id. View and click
     * must build the same key for a click to wait on its view.
     */
    private String createKey(Ad ad, AdItem item) {
        return "=unique:"
                + item.getAdItemUniqueId() + "=,id:"
                + ad.getId() + ",adverId:"
                + item.getAdvertId() + ",resId:"
                + item.getResourceId();
    }

    /**
     * Deletes invalid track rows on the caller's thread, then queues the offline upload on the
     * TaskManager.
     */
    public void trackOfflineData() {
        AdvertDbUtils.deleteIllegalTrackData();
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TrackUtils.submitOfflineTrack();
			}
		});
	}

    /**
     * 封装一个点击事件的行为，注意equals和hashCode的使用.
     */
    private static class ClickAction {
        /**
         * The key alone decides equals and hashCode. The action is ignored, so two clicks on the
         * same item compare equal.
         */
        String key;
        Runnable action;

        ClickAction(String key, Runnable action) {
            this.action = action;
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ClickAction that = (ClickAction) o;

            // Compares keys with nulls handled: two null keys are equal, and a null key against a
            // non-null key is not.
            return !(key != null ? !key.equals(that.key) : that.key != null);

        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }
    }
}
