/*
 * Sends ad tracking requests on two channels. The mc channel builds URLs from the item's track
 * data and needs a JSON reply with success true. The os channel calls outside statistics URLs,
 * where any GET that does not throw counts as sent. A failed mc view is saved as an
 * OfflineStatisticsEntity row, and a failed os report is saved as an OsOfflineStatistics URL.
 * Every view, click or play report then calls submitOfflineTrack, which posts the stored mc views
 * in one batch and replays the stored os URLs one at a time. Static flags mark an offline
 * submission in progress, and a call that finds its flag set returns without doing any work.
 */
package cn.callalin.android.sdk.advert.track;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.http.RequestClient;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemOutsideStatistics;
import cn.callalin.android.sdk.advert.db.entity.OfflineStatisticsEntity;
import cn.callalin.android.sdk.advert.db.entity.OsOfflineStatistics;
import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据统计的数据处理类.
 */
public class TrackUtils {
    private static AdLogger logger = new AdLogger(TrackUtils.class);
    /**
     * Set while submitOsOfflineViewAndClickData runs and cleared in its finally block.
     */
    private static boolean isExecutingOsOffline = false;
    private static boolean isExecutingMcOffline = false;

    /**
     * Runs the mc part, then the os part, on the calling thread. Each part checks its own busy
     * flag.
     */
    static void submitOfflineTrack() {
        logger.info("Start submit mc and os offline data.");
        submitMcOfflineViewData();
        submitOsOfflineViewAndClickData();
    }

    /**
     * Class-level synchronization makes this wait for any running click or play report. It sends
     * the mc view first, then the os view URLs with adCreateTime -1, then the stored offline data.
     */
    static synchronized void trackViewStatisticsUrl( int adId, boolean isOfflineStatistic, AdItem adItem) {
        trackMcOnlineView(adId, isOfflineStatistic, adItem);
        trackOs(adItem.getOutsideStatistics(), "view", -1L);
        submitOfflineTrack();
    }

    /**
     * A click makes no mc online request. Only the os click URLs are called, and adCreateTime is
     * passed on for building them.
     */
    static synchronized void trackClickStatistic( AdItem item, long adCreateTime) {
        trackOs(item.getOutsideStatistics(), "click", adCreateTime);
        submitOfflineTrack();
    }

    /**
     * Acts only for video. Content, media and a media type equal to "video" must all be present,
     * or the call does nothing.
     */
    static synchronized void trackPlayStatistic( AdItem item, long adCreateTime) {
        if (item.getContent() != null) {
            if (item.getContent().getMedia() != null) {
                if ("video".equals(item.getContent().getMedia().getType())) {
                    trackMcOnlinePlay(item);
                    trackOs(item.getOutsideStatistics(), "play", adCreateTime);
                    submitOfflineTrack();
                }
            }
        }
    }

    /**
     * Walks every outside statistic whose type matches track_type, ignoring case, so each matching
     * entry fires. For each one it tries the online URL and stores the offline URL if that GET
     * throws. If the online URL is empty, it stores the offline URL at once. If both are empty,
     * nothing is sent or stored.
     */
    private static void trackOs(List<AdItemOutsideStatistics> items, String track_type, long adCreateTime) {
        if (CollectionUtils.isEmpty(items) || track_type == null) {
            logger.info("Os statistics " + track_type + " url is empty,forget it.");
            return;
        }
        logger.info("Start track " + track_type + " urls.");
        for (AdItemOutsideStatistics sta : items) {
            if (track_type.equalsIgnoreCase(sta.getType())) {
                // Both URLs are built before the request, so the offline one is ready if the
                // online call fails.
                String onlineTrack = AdvertUtils.buildUrlAndParamsIfNeed(sta.getOnlineTrack(), adCreateTime);
                String offlineTrack =  AdvertUtils.buildUrlAndParamsIfNeed(sta.getOfflineTrack(), adCreateTime);
                if (StringUtils.isNotEmpty(onlineTrack)) {
                    try {
                        logger.info("Track os online of " + track_type + ",url is:" + onlineTrack);
                        getClient().httpGet(onlineTrack);
                        logger.info("Track os online of " + track_type + " success");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        logger.info("Track os online of " + track_type + " fail,try to offline track.");
                        if (StringUtils.isNotEmpty(offlineTrack)) {
                            logger.info("Track os offline of " + track_type + " with url " + offlineTrack);
                            insertOsOffline(track_type, offlineTrack);
                        } else {
                            logger.info("Track os offline of " + track_type + " fail, have no offline url.");
                        }
                    }
                } else {
                    logger.info("Track os offline of " + track_type + ",cause of empty online url");
                    if (StringUtils.isNotEmpty(offlineTrack)) {
                        insertOsOffline(track_type, offlineTrack);
                    } else {
                        logger.info("Track os offline of " + track_type + " abort, cause of empty offline url");
                    }
                }
            }
        }
    }

    /**
     * Stores only the URL; the type is used for the log alone. A failed insert is logged and
     * dropped.
     */
    private static void insertOsOffline( String type, String offlineTrack) {
        try {
            OsOfflineStatistics offlineStatistic = new OsOfflineStatistics();
            offlineStatistic.setTrackUrl(offlineTrack);
            AdvertDbUtils.insertOsOfflineData(offlineStatistic);
            logger.info("Insert os offline url of type " + type + " success.");
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("Insert os offline url of type " + type + " fail.");
        }
    }

    /**
     * A false success flag is turned into an exception so it takes the same fallback as a network
     * error. The view is saved for later only when isOfflineStatistic is true.
     */
    private static void trackMcOnlineView(int adId, boolean isOfflineStatistic, AdItem adItem) {
        String view = "";
        try {
            String url = AdvertUtils.buildTrackUrl(adItem.getTrack(), TrackType.View, view, -1L, null);
            logger.info("Start mc online view track,url:" + url);
            if (execute(url)) {
                logger.info("Finish mc online view track with result success.");
            } else {
                throw new RuntimeException("Fail to mc online view track ,The server return false result.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isOfflineStatistic) {
                logger.info("Offline view track required,persist into database.");
                // Stores the space, resource and advert ids as text plus the failure time. These
                // are the fields that submitMcOfflineViewData later posts.
                OfflineStatisticsEntity entity = new OfflineStatisticsEntity();
                entity.setSpaceId(adId);
                entity.setResourceId("" + adItem.getResourceId());
                entity.setAdvertId("" + adItem.getAdvertId());
                entity.setOfflineTime(System.currentTimeMillis());
                AdvertDbUtils.insertOfflineEntity(entity);
            }
        }
    }

    /**
     * Uses the same success check as the mc view, but a failed play is only printed and never
     * stored for later.
     */
    private static void trackMcOnlinePlay( AdItem adItem) {
        String param = "";
        try {
            String url = AdvertUtils.buildTrackUrl(adItem.getTrack(), TrackType.Play, param, -1L, null);
            logger.info("Start mc online play track,url:" + url);
            if (execute(url)) {
                logger.info("Finish mc online play track with result success.");
            } else {
                throw new RuntimeException("Fail to mc online view track ,The server return false result.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只执行异步的离线操作，多个相同的请求将不会发到服务器端.
     */
    private static synchronized void submitMcOfflineViewData() {
        // Returns at once if the flag shows a submission in progress.
        if (isExecutingMcOffline) {
            logger.info("Mc offline is still executing,abort operation.");
            return;
        }
        isExecutingMcOffline = true;

        logger.info("Start mc offline track.");
        try {

            List<OfflineStatisticsEntity> entityList = AdvertDbUtils.getOfflineEntityList();
            if (CollectionUtils.isNotEmpty(entityList)) {
                // All stored rows go into one JSON array sent in a single POST. For example, two
                // rows become two objects, each holding time, spaceid, advertid and resourceid.
                JSONArray offlineList = new JSONArray();
                AdOptions ao = new AdOptions();
                // The endpoint is the interface domain plus the offline-track path from AdOptions,
                // passed through buildFullUrl.
                String url =  AdvertUtils.buildFullUrl(ao.getInterfaceDomain() + ao.getInterfaceOfflineTrack());
                for (OfflineStatisticsEntity entity : entityList) {
                    JSONObject data = new JSONObject();
                    data.put("time", entity.getOfflineTime());
                    data.put("spaceid", entity.getSpaceId());
                    data.put("advertid", entity.getAdvertId());
                    data.put("resourceid", entity.getResourceId());
                    offlineList.put(data);
                }
                logger.info("Mc offline data array will sent：" + offlineList.toString());
                String data = getClient().httpPost(url, offlineList.toString());

                // Stored rows are cleared only when the reply has success true. On any other
                // reply, or an exception, they stay for the next attempt.
                if (isResultSuccess(data)) {
                    int effect = AdvertDbUtils.clearOfflineEntityData();
                    logger.info("Mc offline track success,clear all of data,effect " + effect + " rows.");
                }
            } else {
                logger.info("Mc offline track fail(have no data).");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Reset in finally so an exception cannot leave the flag set and block later
            // submissions.
            isExecutingMcOffline = false;
        }
    }

    /**
     * Parses the body as JSON and reads the success key, giving false when the key is missing. Any
     * parse error, including a null body, is caught and also gives false, so the declared
     * JSONException never escapes.
     */
    private static boolean isResultSuccess(String data) throws JSONException {
        boolean success;
        try {
            JSONObject result = new JSONObject(data);
            success = result.optBoolean("success");
        } catch (Exception e) {
            AdLogger.e(e.getMessage());
            success = false;
        }
        return success;
    }


    /**
     * Unlike the mc part, this method is not synchronized. It sends each stored URL with a GET and
     * deletes that row only after its GET returns, so URLs that fail stay for the next pass.
     */
    private static void submitOsOfflineViewAndClickData() {
        if (isExecutingOsOffline) {
            logger.info("Os offline is still executing,abort operation.");
            return;
        }
        isExecutingOsOffline = true;
        try {
            logger.info("Start to submit os offline statistic data(view and click).");
            List<OsOfflineStatistics> statisticsList = AdvertDbUtils.getOsOfflineTrackData();
            // A null or empty list returns early, and the finally block still clears the flag.
            if (!CollectionUtils.isNotEmpty(statisticsList)) {
                logger.info("Os offline view and click track fail(have no data).");
                return;
            }
            for (OsOfflineStatistics statistics : statisticsList) {
                try {
                    getClient().httpGet(statistics.getTrackUrl());
                    int effect = AdvertDbUtils.deleteOsOfflineData(statistics.getId());
                    logger.info("success to execute os offline,effect " + effect + " lines, url:" + statistics.getTrackUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isExecutingOsOffline = false;
        }
    }

    /**
     * Decodes the GET body as UTF-8 and applies the success check. Network errors pass up to the
     * caller.
     */
    public static boolean execute(String url) throws Exception {
        String content = new String(RequestClient.getInstance().httpGetBytes(url), "UTF-8");
        logger.info("execute url and get:" + content);
        return isResultSuccess(content);
    }

    /**
     * Runs execute through CoreConfig.execute and only logs the result. Failures are wrapped and
     * printed, never rethrown.
     */
    public static void executeAsync( final String trackUrl) {
        CoreConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean content = execute(trackUrl);
                    logger.info("executeAsync and get:" + content);
                } catch (Exception e) {
                    new RuntimeException("广告executeAsync异步跟踪", e).printStackTrace();
                }
            }
        });
    }

    private static RequestClient getClient() {
        return RequestClient.getInstance();
    }
}
