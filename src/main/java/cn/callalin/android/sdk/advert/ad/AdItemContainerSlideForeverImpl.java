/*
 * Shows an ad's items as pages of a pager that wraps around through a caching adapter. The
 * constructor turns each item into a page entry whose view is built on demand. It then installs
 * the adapter and page listener, applies the scroll duration and builds the child views. nextItem,
 * getSleepLongMs and getLoopCount expose stepping, per-page show time and loop count, while
 * isScrolling and isTouching report moves in progress. release empties everything.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.view.CacheForeverAdapter;
import cn.callalin.android.sdk.advert.view.ForeverViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 以滑动方式展示多个广告的容器，支持无限滚动
 */
class AdItemContainerSlideForeverImpl extends ForeverViewPager implements AdItemContainer {
    /**
     * Page entries in display order. The adapter is built over this list, and addCustomView and
     * release change it.
     */
    protected List<AdView.ViewInfo> viewInfoList = new ArrayList<>();
    private CacheForeverAdapter<AdView.ViewInfo> foreverAdapter;
    private final ViewGroup.LayoutParams layoutParams;
    private final Ad ad;
    private final AdOptions adOptions;
    private boolean scrolling;
    private AdView.PageListener pageListener;
    private TouchManager touchManager;

    public AdItemContainerSlideForeverImpl(ViewGroup.LayoutParams lp, boolean isScrollSwap,
                                           Context context, final int adViewId, Ad ad, AdOptions adOptions,
                                           EventBus eventBus) {
        super(isScrollSwap, context, adOptions);
        this.layoutParams = lp;
        this.ad = ad;
        this.adOptions = adOptions;
        touchManager = new TouchManager();
        setOnTouchListener(touchManager);

        if (this.ad != null) {
            // Each item is inserted at its own index. Because the list starts empty, three items
            // at indexes 0, 1 and 2 land in order.
            for (int i = 0; i < this.ad.getList().size(); i++) {
                final AdItem adItem = this.ad.getList().get(i);
                // The provider builds the item view only when the adapter or updateView asks for
                // it.
                AdView.ViewInfo viewInfo = new AdView.ViewInfo(new AdView.ViewProvider() {
                    public View createNewView() {
                        return AdItemFactory.getInstance().createView(getContext(), adViewId, AdItemContainerSlideForeverImpl.this.ad, adItem, AdItemContainerSlideForeverImpl.this.adOptions);
                    }
                }, i, new AdView.IndicatorInfo(adItem));
                viewInfo.setShowDurationMs(adItem.getShowDurationMs());
                addCustomView(viewInfo, false);
            }
        }
        updateAdapter();

        // A zero or negative option leaves the pager's own scroll speed in place.
        if (adOptions != null && adOptions.getAdItemScrollDurationMs() > 0) {
            setScrollDuration(adOptions.getAdItemScrollDurationMs());
        }
        updateView();
    }

    protected void updateAdapter() {
        foreverAdapter = new CacheForeverAdapter<AdView.ViewInfo>(this, viewInfoList) {
            @Override
            public View instantiateView(AdView.ViewInfo object, int position) {
                return object.createNewView();
            }
        };
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // A nonzero offset, such as 0.4, means the pager sits between two pages; exactly 0
                // means it has settled.
                if (v != 0) {
                    scrolling = true;
                } else {
                    scrolling = false;
                }
            }

            @Override
            public void onPageSelected(int i) {
                if (pageListener != null) {
                    pageListener.onPageChanged(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public boolean isTouching() {
        return touchManager.isTouching();
    }

    @Override
    public boolean foreverFirstTimeNoIdle() {
        return true;
    }

    @Override
    public void nextItem() {

        if (viewInfoList.size() == 0) {
            return;
        }

        // The guard above keeps the adapter from being asked to advance when there are no pages.
        foreverAdapter.next();
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getSleepLongMs(int position) {
        // The adapter turns the pager position into an index of viewInfoList before the lookup.
        AdView.ViewInfo viewInfo = viewInfoList.get(foreverAdapter.calculateAdjustPosition(position));
        return viewInfo.getShowDurationMs();
    }

    @Override
    public int getLoopCount() {
        // Startup ads report one loop; every other ad, and a null ad, reports -1.
        return (ad != null && ad.isStartup()) ? 1 : -1;
    }

    @Override
    public void updateView() {
        // Rebuilds all children from scratch, asking each entry for a new view. Entries that yield
        // null are logged and skipped.
        removeAllViews();
        for (AdView.ViewInfo viewInfo : viewInfoList) {
            View view = viewInfo.createNewView();
            if (view == null) {
                AdLogger.e("createNewView is null");
                continue;
            }
            // Android refuses to add a view that already has a parent, so the view is detached
            // first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, AdvertUtils.convertToPagerLp(layoutParams));
        }
    }

    @Override
    public void setPageListener(AdView.PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void addCustomView(AdView.ViewInfo viewInfo, boolean needRefresh) {
        // Insert location -1 appends, -2 prepends and -3 adds nothing. Any other value inserts at
        // that index if it is at most the size; with two entries, location 5 is dropped without a
        // log.
        if (viewInfo.getInsertLocation() == -1) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() == -2) {
            viewInfoList.add(0, viewInfo);
        } else if (viewInfo.getInsertLocation() != -3) {
            if (viewInfo.getInsertLocation() <= viewInfoList.size()) {
                viewInfoList.add(viewInfo.getInsertLocation(), viewInfo);
            }
        }

        // Without needRefresh the list changes but the pager is not told. The constructor relies
        // on this while filling the list before the adapter exists.
        if (needRefresh) {
            getAdapter().notifyDataSetChanged();
            updateView();
        }
    }

    @Override
    public List<AdView.ViewInfo> getViewInfoList() {
        return new ArrayList<>(viewInfoList);
    }

    @Override
    public void release() {
        // Parent cleanup runs first. Then each built item view is released, the list is emptied
        // and the adapter is told there are no pages.
        super.release();
        if (viewInfoList != null) {
            for (AdView.ViewInfo viewInfo : viewInfoList) {
                View view = viewInfo.getCreatedView();
                if (view != null && view instanceof AdItemView) {
                    ((AdItemView) view).release();
                    AdLogger.v("释放AdItemView");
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
    public void setScrollDuration(int duration) {
        AdvertUtils.setScrollDuration(duration, this);
    }

    @Override
    public int getScrollDuration() {
        // Falls back to 250 ms only when there are no options; otherwise the option value is
        // returned even if it is zero.
        return adOptions == null ? 250 : adOptions.getAdItemScrollDurationMs();
    }
}
