/*
 * Turns a raw ad request result into the one to display, in two passes. applyFilter rejects the
 * whole ad if any ad-level filter matches. For each item it then applies the item filters,
 * downloads the images to learn their sizes and fails on any zero-sized image. It then runs the
 * item filters again, removing items from the Ad's own list in place. applyServerLogic then sets
 * each item's visibility from the parity of its show time and restores click and view times from
 * the local database. For results from the network, or cached results with show-log type 1, it
 * also resets the view state once per item. Failures surface as AdListNotFoundException or
 * ImageLoadFailException.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.db.entity.AdItemEntity;
import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;
import cn.callalin.android.sdk.advert.exception.AdListNotFoundException;
import cn.callalin.android.sdk.advert.exception.ImageLoadFailException;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

import java.util.List;

/**
 * 负责处理广告的数据
 *
 */
class AdDataProcessor {

    /**
     * 经过过滤和第一层下载处理过的广告
     *
     * @param options   广告选项
     * @param requestAd 广告信息列表
     * @return 最终需要展示的广告结果
     * @throws Exception 所有的广告都被过滤或图片无效的时候抛出
     */
    static AdLoader.AdRequestResult process(AdOptions options, AdLoader.AdRequestResult requestAd) throws Exception {
        // Filtering must come first, because the server logic works only on the items that remain.
        return applyServerLogic(applyFilter(options, requestAd));
    }

    /**
     * 使用AdOptions进行Ad的过滤，并下载图片获取尺寸
     *
     * @param options   广告选项
     * @param requestAd 广告信息列表
     * @throws Exception 所有的广告都被过滤或图片无效的时候抛出
     */
    private static AdLoader.AdRequestResult applyFilter(AdOptions options, AdLoader.AdRequestResult requestAd) throws Exception {
        // A null result, a null ad or an empty item list all give the same exception.
        final boolean haveNoAd = requestAd == null || requestAd.ad == null || CollectionUtils.isEmpty(requestAd.ad.getList());
        if (haveNoAd) {
            throw new AdListNotFoundException();
        }

        final int adId = options.getAdId();
        // validAd is the same object as requestAd.ad, so the removals below change the caller's
        // Ad.
        final Ad validAd = requestAd.ad;

        // 首先使用 AdOptions 的过滤器检测，如果被过滤，直接抛出异常
        List<AdOptions.AdFilter> filters = AdFilterFactory.getDefaultAdFilterProvider(options).getFilters();
        // Any single ad-level filter match rejects the whole ad before any image is downloaded.
        if (CollectionUtils.isNotEmpty(filters)) {
            for (AdOptions.AdFilter adFilter : filters) {
                if (adFilter.doFilter(validAd)) {
                    AdLogger.i(adId, "remove ad that filtered:" + validAd.getId());
                    throw new AdListNotFoundException();
                }
            }
        }

        List<AdOptions.AdItemFilter> adItemFilterList = AdFilterFactory.getDefaultAdItemFilterProvider(options).getFilters();
        // 获取到每条广告
        for (int i = 0; i < validAd.getList().size(); i++) {
            final AdItem adItem = validAd.getList().get(i);
            boolean remove = false;

            // AdItem在第一次网络请求的时候尝试进行过滤
            if (CollectionUtils.isNotEmpty(adItemFilterList)) {
                for (AdOptions.AdItemFilter filter : adItemFilterList) {
                    // The filters stop at the first match; remove holds the last result checked.
                    remove = filter.doFilter(adItem);
                    if (remove) {
                        break;
                    }
                }
            }

            if (remove) {
                validAd.getList().remove(i);
                AdLogger.i(adId, "remove ad item that filtered:" + adItem.getAdvertId());
                i--;
                continue;
            }

            // The recorded download time starts before the optional cache clear, so it includes
            // that clear.
            final long startLoad = System.currentTimeMillis();
            if (options.isClearMemoryCacheBeforeLoad()) {
                AdImageLoader.clearMemoryCache();
            }
            final List<AdItemImages> allImages = adItem.getAllImagesAndSizeFromNet(true);
            adItem.setImageDownloadTime(System.currentTimeMillis() - startLoad);
            for (AdItemImages ai : allImages) {
                // One zero-sized image aborts the whole process, not just this item.
                boolean invalid = ai.getWidth() == 0 || ai.getHeight() == 0;
                if (invalid) {
                    AdLogger.d(adId, adItem.getAdvertId(),
                            "invalid image：" + allImages.toString());
                    throw new ImageLoadFailException("Image width:" + ai.getWidth() + ",height:" + ai.getHeight() + ",url:" + ai.getImage());
                }
            }
            // AdItem在拿的图片大小检测（因为会进行网络请求图片大小）时进行第二层过滤
            if (CollectionUtils.isNotEmpty(adItemFilterList)) {
                // The second pass lets filters judge the image sizes that were just fetched.
                for (AdOptions.AdItemFilter filter : adItemFilterList) {
                    remove = filter.doFilter(adItem);
                    if (remove) {
                        break;
                    }
                }
            }

            // 符合过滤条件，从列表中删除
            if (remove) {
                validAd.getList().remove(i);
                AdLogger.i(adId, "Remove ad item filtered:" + adItem.getAdvertId());
                i--;
            }
        }

        // 过滤之后没有剩余广告时抛出异常
        final boolean serverReturnNullAd = CollectionUtils.isEmpty(validAd.getList());
        if (serverReturnNullAd) {
            throw new AdListNotFoundException();
        }

        // Wraps the same, now trimmed, Ad and keeps the original isFromNet.
        return new AdLoader.AdRequestResult(requestAd.isFromNet, validAd);
    }

    /**
     * 使用服务器给定的逻辑进行处理
     *
     * @param requestAd 广告信息
     * @return 最终需要展示的广告结果
     * @throws Exception 广告列表为空的时候抛出
     */
    private static AdLoader.AdRequestResult applyServerLogic(AdLoader.AdRequestResult requestAd) {
        if (CollectionUtils.isEmpty(requestAd.ad.getList())) {
            throw new AdListNotFoundException();
        }

        for (AdItem adItem : requestAd.ad.getList()) {
            applyServerShowTimeLogic(adItem);
            applyServerViewAndClickLogic(requestAd, adItem);
        }

        return requestAd;
    }

    /**
     * Items with no stored entity keep their current click and view state.
     */
    private static void applyServerViewAndClickLogic(AdLoader.AdRequestResult requestAd, AdItem adItem) {
        // 在本地查找该条广告
        final AdItemEntity entity = AdvertDbUtils.queryAdItemEntity(adItem.getAdId(), adItem.getAdvertId());
        if (entity == null) {
            return;
        }

        // Only positive stored times are copied onto the item.
        if (entity.getClickTime() > 0) {
            adItem.setLastClickTime(entity.getClickTime());
            AdLogger.e(adItem.getAdId(), "fill item，click:" + AdvertUtils.formatTime(adItem.getLastClickTime()));
        }

        if (entity.getViewTime() > 0) {
            adItem.markViewed();
            adItem.setLastViewTime(entity.getViewTime());
            AdLogger.e(adItem.getAdId(), "fill item，View:" + AdvertUtils.formatTime(adItem.getLastViewTime()));
        }

        // Because of the processed flag, the reset below runs at most once per AdItem object;
        // later passes only restore the stored times.
        if (adItem.hadProcessed()) {
            return;
        }

        // A network result clears the view state. A cached result with show-log type 1 clears it
        // too and enables cache view counting. Other cached results keep the restored view time.
        if (requestAd.isFromNet) {
            adItem.markNotViewed();
            adItem.setLastViewTime(0);
            AdLogger.e(adItem.getAdId(), "from net，clear view time");
        } else if (requestAd.ad.getShowLogType() == 1) {
            adItem.markNotViewed();
            adItem.setLastViewTime(0);
            adItem.setCacheViewCount(true);
            AdLogger.e(adItem.getAdId(), "enable cache view count，clear view time");
        }

        // The database is brought into line with the item; for example, a network result whose
        // entity had a view time of 5000 clears the item, and the stored view time is then set to
        // 0.
        if (adItem.getLastViewTime() <= 0) {
            entity.setViewTime(0);
            AdvertDbUtils.insertOrUpdateAdItemEntity(entity);
            AdLogger.e(adItem.getAdId(), "update db viewTime->0");
        }

        // 标记 adItem 已经被处理过
        adItem.setProcessed(true);

    }


    /**
     * An odd show time hides the item and an even one shows it; for example, 3 hides, 4 shows, 0
     * shows, and -3 hides because -3 % 2 is -1.
     */
    private static void applyServerShowTimeLogic(AdItem adItem) {
        if (adItem.getAdShowTime() % 2 != 0) {
            adItem.markHiddenByShowTime();
            adItem.setShouldShow(false);
        } else {
            adItem.setShouldShow(true);
        }
    }
}
