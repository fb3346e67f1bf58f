/*
 * Builds the ordered set of filters that decide whether an ad item is dropped, each returning true
 * to remove it. Up to three are added: the caller's own filter when the options hold one, a
 * display-time check and an image aspect-ratio check. Every removal is logged and, when debug
 * logging is on, also shown as a toast. Filters are handed out read-only, and null or repeated
 * filters are not added.
 */
package cn.callalin.android.sdk.advert.ad;

import android.graphics.Bitmap;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import cn.callalin.android.sdk.advert.utils.AdEvent;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AdItemFilterProviderImpl extends AdOptions.AdItemFilterProvider {
    /**
     * Filters in the order they were added, which is the order getFilters returns.
     */
    private List<AdOptions.AdItemFilter> mFilters = new ArrayList<>();
    private final AdOptions mOptions;

    public AdItemFilterProviderImpl(final AdOptions options) {
        super();
        mOptions = options;
        if (options.getAdItemFilter() != null) {
            addFilter(new AdOptions.AdItemFilter() {
                @Override
                public boolean doFilter(AdItem item) throws Exception {
                    boolean shouldRemove = false;
                    // The caller's filter is read from the options on each call, and any exception
                    // it throws passes straight out.
                    shouldRemove = mOptions.getAdItemFilter().doFilter(item);
                    if (shouldRemove) {
                        showDebugToast("自定义过滤", options.getAdId(), item);
                        AdLogger.e(options.getAdId(), "A item of ad removed for user custom filter");
                    }
                    return shouldRemove;
                }
            });
        }

        addFilter(new AdOptions.AdItemFilter() {
            @Override
            public boolean doFilter(AdItem item) throws Exception {
                boolean shouldRemove = false;
                // Items whose time condition fails the validity check are removed.
                shouldRemove = !AdvertUtils.isAdItemTimeValid(item);
                if (shouldRemove) {
                    showDebugToast("时间过滤", options.getAdId(), item);
                    AdLogger.e(options.getAdId(), "A item of ad removed for show condition:" + item.getCondition());
                }
                return shouldRemove;
            }
        });

        addFilter(new AdOptions.AdItemFilter() {
            @Override
            public boolean doFilter(AdItem item) throws Exception {
                // 过滤宽高比
                boolean shouldRemove = false;

                // With no image URL or no positive target ratio, the ratio check is skipped and
                // the item is kept.
                if (StringUtils.isEmpty(item.getImageUrl(false)) || options.getAspectRatio() <= 0) {
                    return shouldRemove;
                }
                // The image is loaded synchronously, so this filter blocks until the load returns.
                Bitmap bitmap = AdImageLoader.loadImageSyncAndLogFail(mOptions.getAdId(), item.getAdvertId(), item.getImageUrl(false));
                // A null bitmap, or one with a zero side, keeps the item; this also avoids
                // dividing by zero.
                if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                    // Example: a 1200 by 600 image gives 2.0. Against a required 1.5 the
                    // difference is 0.5, which removes the item if the allowed difference is 0.3.
                    float adRatio = bitmap.getWidth() * 1f / bitmap.getHeight();
                    float adRatioDif = Math.abs(adRatio - options.getAspectRatio());
                    // A difference equal to the maximum still keeps the item; only a larger one
                    // removes it.
                    if (adRatioDif > options.getMaxAspectRatioDif()) {
                        shouldRemove = true;
                        showDebugToast("宽高比过滤", options.getAdId(), item);
                        AdEvent.post("图片比例异", item.getAdId(), item.getAdvertId());
                        AdLogger.e(options.getAdId(), "广告位" + options.getAdId() + "资源" + item.getAdvertId() + "被移除，" +
                                "ratio:" + adRatio + "，" +
                                "要求Ratio:" + options.getAspectRatio() + "，" +
                                "dif:" + adRatioDif + "，" +
                                "maxDif:" + options.getMaxAspectRatioDif());
                    } else {
                        // 不做过滤，记录下
                        AdLogger.d(options.getAdId(), "广告位" + options.getAdId() + "资源" + item.getAdvertId() + "，" +
                                "ratio:" + adRatio + "，" +
                                "要求Ratio:" + options.getAspectRatio() + "，" +
                                "dif:" + adRatioDif + "，" +
                                "maxDif:" + options.getMaxAspectRatioDif());
                    }
                }
                return shouldRemove;
            }
        });
    }


    private void showDebugToast(String hint, int adId, AdItem item) {
        // Toasts appear only for a non-null item and only while debug logging is enabled.
        if (item == null || !AdDebugManager.getInstance().isLogEnable()) {
            return;
        }
        String info = "adId:" + adId + ",advertId:" + item.getAdvertId() + ",resId:" + item.getResourceId();
        ToastUtils.showToast("[" + hint + "]" + info);
    }

    @Override
    public void addFilter(AdOptions.AdItemFilter filter) {
        // Duplicates are found with equals, so the distinct anonymous filters built in the
        // constructor never match each other.
        if (filter != null && !mFilters.contains(filter)) {
            mFilters.add(filter);
        }
    }

    @Override
    public List<AdOptions.AdItemFilter> getFilters() {
        // The returned list is a read-only view, so later additions show through it.
        return Collections.unmodifiableList(mFilters);
    }

}
