/*
 * A ViewPager that pages through a list of ViewInfo entries, each of which lazily creates its own
 * page view. The constructor may first add a default page built from the options' default image,
 * then builds the adapter and page listener, applies the scroll duration and fills the pager.
 * Other code drives it through the AdItemContainer methods: nextItem advances, isTouching and
 * isScrolling report user and animation state, and getSleepLongMs gives each page's display time.
 * Startup ads report a loop count of 1, every other ad -1.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.utils.Excep;
import cn.callalin.android.sdk.advert.view.CacheForeverAdapter;
import cn.callalin.android.sdk.advert.view.ForeverViewPager;

import java.util.ArrayList;
import java.util.List;

class FadeContainerSlideForeverImpl extends ForeverViewPager implements AdItemContainer {

    private final ViewGroup.LayoutParams layoutParams;
    /**
     * The ordered page list that the adapter, updateView, addCustomView and getSleepLongMs all
     * read; release clears it.
     */
    protected List<AdView.ViewInfo> viewInfoList = new ArrayList<>();
    private CacheForeverAdapter<AdView.ViewInfo> foreverAdapter;

    private TouchManager mTouchManager;
    private boolean scrolling;
    private final Ad mAd;
    private final AdOptions mAdOptions;
    private AdView.PageListener pageListener;

    public FadeContainerSlideForeverImpl(ViewGroup.LayoutParams layoutParams, boolean preload, final Context context, final int adViewInnerId, Ad ad, AdOptions adOptions, EventBus eventBus) {
        super(preload, context, adOptions);
        this.layoutParams = layoutParams;
        this.mAd = ad;
        this.mAdOptions = adOptions;
        mTouchManager = new TouchManager();
        setOnTouchListener(mTouchManager);
        // The default page is added with update false, because the adapter it would notify is only
        // built in updateAdapter on the next line.
        addDefault(context, adViewInnerId, adOptions);
        updateAdapter();
        if (adOptions != null && adOptions.getAdItemScrollDurationMs() > 0) {
            setScrollDuration(adOptions.getAdItemScrollDurationMs());
        }
        updateView();
    }

    private void addDefault(final Context context, final int adViewInnerId, AdOptions adOptions) {
        if (adOptions != null) {
            // With no positive default image id, no default page is added and the list may start
            // empty.
            if (adOptions.getDefaultImageId() <= 0) {
                AdLogger.v(FadeContainerSlideForeverImpl.class.getSimpleName() + ": can not found default ad image,skip add default View.");
                return;
            }

            // The placeholder Ad carries only the ad id.
            final Ad fadeAd = new Ad();
            fadeAd.setId(adOptions.getAdId());
            try {
                // A fresh instance of the same options subclass is created by reflection and
                // filled through copy, so subclass fields such as the startup ones come along. Any
                // reflection failure is wrapped and passed to Excep.throwOrFire.
                final AdOptions defaultOptions = adOptions.getClass().newInstance();
                adOptions.copy(defaultOptions);
                if (defaultOptions.getDefaultImageId() > 0) {
                    AdView.ViewProvider viewProvider = new AdView.ViewProvider() {
                        @Override
                        public View createNewView() {
                            return AdItemFactory.getInstance().createView(context, adViewInnerId, fadeAd, null, defaultOptions);
                        }
                    };
                    // Location -3 appends the default page at the end of the list.
                    AdView.ViewInfo viewInfo = new AdView.ViewInfo(viewProvider, -3);
                    addCustomView(viewInfo, false);
                }
            } catch (Exception e) {
                Excep.throwOrFire(null, new RuntimeException(e));
            }
        }
    }

    protected void updateAdapter() {
        foreverAdapter = new CacheForeverAdapter<AdView.ViewInfo>(this, viewInfoList) {

            @Override
            public View instantiateView(AdView.ViewInfo viewInfo, int index) {
                return viewInfo.createNewView();
            }

        };
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any non-zero page offset counts as scrolling; the flag clears when a page
                // settles at offset 0.
                scrolling = positionOffset != 0;
            }

            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onPageChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public boolean isTouching() {
        return mTouchManager.isTouching();
    }

    @Override
    public void nextItem() {
        // With no pages there is nothing to advance, so the adapter is not called.
        if (viewInfoList.size() == 0) {
            return;
        }
        foreverAdapter.next();
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getLoopCount() {
        // 1 for startup ads; -1 for all other ads, and also when no ad is set.
        return (mAd != null && mAd.isStartup()) ? 1 : -1;
    }

    @Override
    public void setPageListener(AdView.PageListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void updateView() {
        //清空视图
        removeAllViews();

        for (AdView.ViewInfo viewInfo : viewInfoList) {
            if (viewInfo != null) {
                View view = viewInfo.createNewView();
                // A null view is logged and skipped, so the pager can end up with fewer children
                // than list entries.
                if (view == null) {
                    AdLogger.e("createNewView is null");
                } else {
                    // A View can have only one parent, so one reused from an earlier fill is
                    // detached before addView, which would otherwise throw.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    addView(view, AdvertUtils.convertToPagerLp(layoutParams));
                }
            }
        }
    }

    @Override
    public void addCustomView(AdView.ViewInfo viewInfo, boolean update) {
        // -1 追加到末尾，-2 插入到开头，-3 默认视图追加到末尾，其余按位置插入
        if (viewInfo.getInsertLocation() == -1) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() == -2) {
            viewInfoList.add(0, viewInfo);
        } else if (viewInfo.getInsertLocation() == -3) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() <= viewInfoList.size()) {
            viewInfoList.add(viewInfo.getInsertLocation(), viewInfo);
        }
        // With update true the adapter must already exist, since it is notified before the views
        // are rebuilt.
        if (update) {
            getAdapter().notifyDataSetChanged();
            updateView();
        }
    }

    @Override
    public List<AdView.ViewInfo> getViewInfoList() {
        // Returns a copy, so callers cannot change the internal list.
        return new ArrayList<>(viewInfoList);
    }

    @Override
    public void release() {
        super.release();
        if (viewInfoList != null) {
            for (AdView.ViewInfo viewInfo : viewInfoList) {
                // Only views that were already created and are AdItemViews get their own release
                // call.
                View view = viewInfo.getCreatedView();
                if (view != null && view instanceof AdItemView) {
                    ((AdItemView) view).release();
                }
            }
            viewInfoList.clear();
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
            AdLogger.d(getClass().getSimpleName() + " release");
        }
    }

    @Override
    public boolean foreverFirstTimeNoIdle() {
        return true;
    }

    @Override
    public void setScrollDuration(int durationMilliSeconds) {
        AdvertUtils.setScrollDuration(durationMilliSeconds, this);
    }

    @Override
    public int getScrollDuration() {
        // 250 ms is returned when there are no options. Otherwise the options' value is returned
        // even if it is 0 or negative, although the constructor applies it only when positive.
        return mAdOptions == null ? 250 : mAdOptions.getAdItemScrollDurationMs();
    }

    @Override
    public int getSleepLongMs(int nextItem) {
        // The adapter maps the pager position onto a real list index; each page's own show
        // duration is then used as the wait before the next move.
        int adjustPosition = foreverAdapter.calculateAdjustPosition(nextItem);
        return viewInfoList.get(adjustPosition).getShowDurationMs();
    }

}
