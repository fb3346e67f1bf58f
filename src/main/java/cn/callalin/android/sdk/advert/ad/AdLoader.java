/*
 * Loads the ad data for one ad space: it uses the stored database entry while its check time has
 * not passed, and otherwise asks the server and stores the new answer. loadDataAsync runs
 * loadDataSync on a TaskManager thread. loadDataSync holds a per-space lock, fires the request
 * listeners and gets the result through doLoadData, which passes requestFromNetOrCache's result to
 * AdDataProcessor. It then reports success or failure through the event bus and the optional
 * listener. Expired database rows are purged at the start of every load, before the lookup.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.sdk.advert.api.AdApi;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdLoadFail;
import cn.callalin.android.sdk.advert.event.target.EventAdLoaded;
import cn.callalin.android.sdk.advert.exception.AdJsonParseException;
import cn.callalin.android.sdk.advert.exception.AdListNotFoundException;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.TaskManager;
import cn.callalin.android.sdk.advert.utils.TimeLogger;
import advert.log.AdLogBuilder;
import intercept.ListenerRegistry;
import loader.AdBuildModel;
import request.AdRequestParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 加载广告数据：本地缓存存在且未到校验时间时使用缓存，否则从网络请求并缓存。
 */
class AdLoader {

    /**
     * Supplies the object that loadDataSync synchronizes on for a given ad space id, and is told
     * to unlock that id when the load ends.
     */
    private static final AdLock AD_LOCK = new AdLock();

    /**
     * 在异步线程中加载数据，完成后调用回调。
     *
     * @param adViewInnerId
     * @param adOptions        {@link AdOptions}
     * @param adLoadListener 广告加载结果回调
     */
    static void loadDataAsync(final int adViewInnerId, final AdOptions adOptions, final AdLoadListener adLoadListener) {
        // Passes true for callbackOnMain, so listener callbacks are posted to the UI thread
        // instead of running on this worker thread.
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdLoader.loadDataSync(adViewInnerId, adOptions, adLoadListener, true);
            }
        });
    }

    static void loadDataSync(int adViewInnerId,
                             final AdOptions adOptions,
                             final AdLoadListener adLoadListener,
                             boolean callbackOnMain) {
        // Every path through the try below, including exceptions thrown by listeners or
        // processing, reaches the finally that unlocks this id.
        synchronized (AD_LOCK.lock(adOptions.getAdId())) {
            AdRequestParams params = new AdRequestParams(adOptions);
            try {
                // A debug listener may stop the request here (a blocked ad space).
                ListenerRegistry.fireBeforeRequest(params);
                // doLoadData is static synchronized, so on top of the per-space lock, loads for
                // different spaces also take turns on the class monitor while fetching and
                // processing.
                AdRequestResult reqResult = doLoadData(adOptions);
                // Listeners get the built model only after processing has succeeded; a throw from
                // any earlier step skips straight to the catch.
                ListenerRegistry.fireModelBuilt(params, new AdBuildModel(reqResult.ad, reqResult.isFromNet));
                AdLogBuilder adLog = AdLogBuilder.create().setAd(reqResult.ad).info()
                        .setLog("Load finish, from net:" + reqResult.isFromNet);
                adLog.logAdData();
                adLog.print();
                notifySuccess(adViewInnerId, adOptions, adLoadListener, callbackOnMain, reqResult);
            } catch (Exception e) {
                e.printStackTrace();
                ListenerRegistry.fireRequestError(params, e);
                notifyFail(adViewInnerId, adLoadListener, callbackOnMain, adOptions.getAdId(), e);
            } finally {
                AD_LOCK.unlock(adOptions.getAdId());
            }
        }
    }

    /**
     * 广告加载成功
     *
     * @param reqResult           广告加载结果
     */
    private static void notifySuccess(int adViewInnerId,
                                      final AdOptions adOptions,
                                      final AdLoadListener adLoadListener,
                                      boolean callbackOnMain,
                                      final AdRequestResult reqResult) {
        // The loaded event is fired on the calling thread before the direct listener runs or is
        // posted.
        TimeLogger timeLogger = new TimeLogger(adOptions.getAdId(), 0).begin();
        EventBusFactory.getBus()
                .fireEvent(
                        new EventAdLoaded(reqResult.ad, adViewInnerId, adOptions, reqResult.isFromNet));
        timeLogger.endAndLog("Fire loaded event finish");

        if (adLoadListener != null) {
            // Timing starts before the post, so the logged time includes the wait in the UI
            // thread's queue.
            final TimeLogger postLogger = new TimeLogger(adOptions.getAdId(), 0).begin();
            if (callbackOnMain) {
                HandlerUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postLogger.endAndLog("Post loaded callback");
                        adLoadListener.onLoaded(reqResult.ad);
                    }
                });
            } else {
                // With callbackOnMain false, the listener runs on the caller's thread while the
                // per-space lock is still held.
                adLoadListener.onLoaded(reqResult.ad);
            }
        }
    }

    /**
     * 广告加载失败
     */
    private static void notifyFail(final int adViewInnerId,
                                   final AdLoadListener adLoadListener,
                                   boolean callbackOnMain,
                                   int adId,
                                   final Exception ex) {
        // The failure event carries only the view id and the exception; the listener, if present,
        // then receives the same exception.
        EventBusFactory.getInstance()
                .getEventBus()
                .fireEvent(
                        new EventAdLoadFail(adViewInnerId, ex)
                );
        AdLogger.d(adId, "Fire ad load fail exception :" + ex);
        if (adLoadListener != null) {
            if (callbackOnMain) {
                HandlerUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adLoadListener.onFailure(ex);
                    }
                });
            } else {
                adLoadListener.onFailure(ex);
            }
        }
    }

    private static synchronized AdRequestResult doLoadData(AdOptions adOptions) throws Exception {
        return AdDataProcessor.process(adOptions, requestFromNetOrCache(adOptions));
    }

    private static AdRequestResult requestFromNetOrCache(AdOptions adOptions) throws Exception {
        int adId = adOptions.getAdId();

        Ad ad = null;
        boolean needLoadNetData;

        // Runs on every load. deleteExpiredData takes no space id, so it is not limited to adId;
        // the count it returns is used only for logging.
        deleteExpireData(adId);

        AdvertEntity advertEntity = AdvertDbUtils.getAdvertEntity(adId, false);

        boolean hadNoCached = (advertEntity == null);
        // checkTime is an absolute millisecond timestamp. A stored checkTime of 0, written when
        // the server sent no positive interval, has always passed, so every load refetches.
        boolean cachedExpired = (advertEntity != null && (System.currentTimeMillis() > advertEntity.getCheckTime()));
        needLoadNetData = hadNoCached || cachedExpired;

        try {
            // Parsing is attempted even when a refetch is already needed, so ad keeps the parsed
            // cached data as a fallback if the network request returns nothing.
            ad = new Ad(advertEntity);
        } catch (AdJsonParseException e) {
            // 缓存不可用，直接从网络请求数据
            needLoadNetData = true;
        }

        if (needLoadNetData) {
            // requestAdFromNet returns null instead of throwing on an unsuccessful or failed
            // response; ad then stays as parsed from the cache, if that parse succeeded.
            AdvertEntity advertEntityFromNet = requestAdFromNet(adId, adOptions);
            if (advertEntityFromNet != null) {
                try {
                    ad = new Ad(advertEntityFromNet);
                    if (AdDebugManager.getInstance().isLogEnable() && CollectionUtils.isEmpty(ad.getList())) {
                        ToastUtils.showToast("广告位" + adId + "，服务器返回空列表" + "(测试模式可见)");
                    }
                    // The entry is stored only after the new data parses, so unparsable server
                    // data is never written to the database.
                    cacheAd(adId, advertEntityFromNet);
                } catch (AdJsonParseException e) {
                    // A parse failure of fresh server data aborts the load, wrapping the cause,
                    // instead of falling back to the cached ad.
                    throw new AdJsonParseException("Fail to parse new data from server,"
                            + "please contact with server developer about "
                            + Ad.class.getName() + "'s json format.", e);
                }
            } else {
                AdLogger.i(adId, "Request ad fail");
            }
        } else {
            AdLogger.i(adId, "Ad not updated,use local cached ad.");
        }

        // An ad with an empty item list counts as a failure even when the server call succeeded.
        if (ad == null || CollectionUtils.isEmpty(ad.getList())) {
            throw new AdListNotFoundException();
        } else {
            // needLoadNetData records that a fetch was attempted; it stays true when the fetch
            // returned nothing and the cached ad is served.
            ad.setFromNet(needLoadNetData);
            return new AdRequestResult(needLoadNetData, ad);
        }
    }

    private static void cacheAd(int adId, AdvertEntity advertEntity) {
        TimeLogger timeLogger = new TimeLogger(adId, 0).begin();
        if (advertEntity != null) {
            try {
                // The row is marked as non-default before the insert or update. Storage errors are
                // only printed, so the caller still gets the fresh ad.
                advertEntity.setDefaultAd(false);
                AdvertDbUtils.insertOrUpdateAdvertEntity(advertEntity);
                AdLogger.i(adId, "Persist " + adId + " finish");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                timeLogger.endAndLog("persisAd " + adId);
            }
        }
    }

    /**
     * 删除所有过期的广告数据
     *
     * @param adId 广告位ID，用于日志
     */
    private static void deleteExpireData(int adId) {
        TimeLogger timeLogger = new TimeLogger(adId, 0).begin();
        int deleteCount = AdvertDbUtils.deleteExpiredData();
        if (deleteCount > 0) {
            AdLogger.i(adId, "Delete all ad of " + adId + " that expired,effect " + deleteCount);
        }
        timeLogger.endAndLog("deleteExpireData count " + deleteCount);
    }

    private static AdvertEntity requestAdFromNet(int adId, AdOptions adOptions) {
        final TimeLogger timeLogger = new TimeLogger(adId, 0).begin();
        AdLogger.e(adId, "request origin ad:" + adId);
        AdvertEntity advertEntity = null;
        AdApi adApi = new AdApi(adOptions);
        try {
            ApiResponse adResponse = adApi.getAd();
            AdLogger.d(adId + " ApiResponse：" + JSON.toJSONString(adResponse));
            if (adResponse.isSuccess()) {
                JSONObject respJson = adResponse.getJsonObject();
                long now = System.currentTimeMillis();
                // 缓存过期时间，返回给我的是秒
                long cacheTimeLong = respJson.getIntValue("cacheTime") * 1000L;
                // 校验时间，返回给我的是秒
                long checkTimeLong = respJson.getIntValue("checkTime") * 1000L;
                long cacheTime = cacheTimeLong;
                long checkTime = checkTimeLong;

                // Positive intervals become absolute deadlines, e.g. cacheTime 3600 at
                // now=1,000,000 gives 1,000,000 + 3,600,000 = 4,600,000; zero or negative values
                // are stored unchanged.
                if (cacheTimeLong > 0) {
                    cacheTime = now + cacheTimeLong;
                }
                if (checkTimeLong > 0) {
                    checkTime = now + checkTimeLong;
                }
                advertEntity = new AdvertEntity();
                advertEntity.setSpaceId(adId);
                // The whole response JSON is serialized into the entity's stored ad data.
                advertEntity.setAdvertData(JSON.toJSONString(adResponse.getJsonObject()));
                advertEntity.setCheckTime(checkTime);
                advertEntity.setCreateTime(now);
                advertEntity.setExpiredTime(cacheTime);
                AdLogger.d(adId + " full ad Json(witch persisted to database)：" + advertEntity.getAdvertData());
                AdLogger.e(adId, "请求广告成功");
            } else {
                AdLogger.e(adId, "请求广告失败，success=false");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.e(adId, "请求广告失败(发生异常):" + e);
        } finally {
            timeLogger.endAndLog("net fetch ad " + adId);
        }
        // The result is null unless the response reported success; exceptions are logged here and
        // not rethrown.
        return advertEntity;
    }

    /**
     * Pairs the processed Ad with the network flag so notifySuccess can pass both into the loaded
     * event.
     */
    static class AdRequestResult {
        final boolean isFromNet;
        final Ad      ad;

        AdRequestResult(boolean isFromNet, Ad ad) {
            this.isFromNet = isFromNet;
            this.ad = ad;
        }
    }
}
