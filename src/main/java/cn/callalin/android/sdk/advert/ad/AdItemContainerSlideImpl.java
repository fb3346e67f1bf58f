/*
 * Shows an ad's items as pages of a pager that stops at the last page, using a plain adapter over
 * the same entry list. The constructor fills the list through addCustomView, sets the adapter and
 * page listener, applies the scroll duration and builds child views through updateView. nextItem
 * wraps back to the first page itself. getSleepLongMs and getLoopCount give per-page show time and
 * loop count, and isScrolling and isTouching report moves in progress.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 以滑动方式展示多个广告的容器
 */
class AdItemContainerSlideImpl extends VerticalViewPager implements AdItemContainer {
    /**
     * Page entries in display order. The adapter reads this list directly for the page count and
     * the items.
     */
    protected List<AdView.ViewInfo> viewInfoList = new ArrayList<AdView.ViewInfo>();
    private final ViewGroup.LayoutParams layoutParams;
    private final Ad mAd;
    private final AdOptions mAdOptions;
    private boolean scrolling;
    private AdView.PageListener pageListener;
    private TouchManager mTouchManager;

    public AdItemContainerSlideImpl(ViewGroup.LayoutParams lp, boolean isScrollSwap,
                                    Context context, final int adViewId, Ad ad,
                                    AdOptions adOptions, EventBus bus) {
        super(context, adOptions, isScrollSwap);
        this.layoutParams = lp;
        this.mAd = ad;
        this.mAdOptions = adOptions;

        mTouchManager = new TouchManager();
        setOnTouchListener(mTouchManager);

        if (mAd != null) {
            // Each item goes to its own index in the empty list, so items keep the order of the
            // ad's list.
            for(int i=0;i<mAd.getList().size();i++){
                final AdItem adItem = mAd.getList().get(i);
                AdView.ViewInfo viewInfo = new AdView.ViewInfo(new AdView.ViewProvider() {
                    public View createNewView() {
                        return AdItemFactory.getInstance().createView(getContext(), adViewId, mAd, adItem, mAdOptions);
                    }
                }, i, new AdView.IndicatorInfo(adItem));
                viewInfo.setShowDurationMs(adItem.getShowDurationMs());
                addCustomView(viewInfo, false);
            }
        }

        setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                AdView.ViewInfo viewInfo = viewInfoList.get(position);

                // A view already built for the entry is reused; a new one is created only when
                // none exists.
                View view = viewInfo.getCreatedView();
                if (view == null) {
                    view = viewInfo.createNewView();
                }

                // A reused view may still sit in another parent, and Android will not add a view
                // that has one, so it is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            public boolean isViewFromObject(View arg0, Object arg1) {
                // Pages are identified by the view itself, matching what instantiateItem returns.
                return arg0 == arg1;
            }

            public int getCount() {
                return viewInfoList.size();
            }
        });
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // A nonzero offset means the pager is between pages, for example 0.5 halfway; 0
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

        if (adOptions != null && adOptions.getAdItemScrollDurationMs() > 0) {
            setScrollDuration(adOptions.getAdItemScrollDurationMs());
        }
        updateView();
    }

    @Override
    public boolean isTouching() {
        return mTouchManager.isTouching();
    }

    @Override
    public void nextItem() {
        if (viewInfoList.size() == 0) {
            return;
        }
        // On the last page it jumps back to page 0, so with three pages the order is 0, 1, 2, 0.
        if (getCurrentItem() == viewInfoList.size() - 1) {
            setCurrentItem(0);
        } else {
            setCurrentItem(getCurrentItem() + 1);
        }
    }

    @Override
    public boolean foreverFirstTimeNoIdle() {
        return false;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getSleepLongMs(int position) {
        // The position is used directly as a list index, so it must be below the page count.
        AdView.ViewInfo viewInfo = viewInfoList.get(position);
        return viewInfo.getShowDurationMs();
    }

    @Override
    public int getLoopCount() {
        // Startup ads report one loop; every other ad, and a null ad, reports -1.
        return (mAd != null && mAd.isStartup()) ? 1 : -1;
    }

    @Override
    public void updateView() {
        // Rebuilds all children with fresh views from each entry. Null entries are skipped and
        // null views are logged.
        removeAllViews();
        for (AdView.ViewInfo viewInfo : viewInfoList) {
            if (viewInfo != null) {
                View view = viewInfo.createNewView();
                if (view == null) {
                    AdLogger.e("createNewView is null");
                    continue;
                }
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view, AdvertUtils.convertToPagerLp(layoutParams));
            }
        }
        // After rebuilding, the pager returns to page 0 without animation and the adapter is told
        // the data changed.
        setCurrentItem(0, false);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setPageListener(AdView.PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void addCustomView(AdView.ViewInfo viewInfo, boolean needRefresh) {

        // -1 appends, -2 prepends, -3 adds nothing, and other values insert at that index. An
        // index past the size, such as 4 with two entries, is logged and dropped.
        if (viewInfo.getInsertLocation() == -1) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() == -2) {
            viewInfoList.add(0, viewInfo);
        } else if (viewInfo.getInsertLocation() == -3) {

        } else {
            if (viewInfo.getInsertLocation() > viewInfoList.size()) {
                AdLogger.e("addCustomView error insert location " + viewInfo.getInsertLocation() + ",currentSize is :" + viewInfoList.size());
            } else {
                viewInfoList.add(viewInfo.getInsertLocation(), viewInfo);
            }
        }
        // Without needRefresh the pager keeps its old children until updateView runs, which the
        // constructor calls once at its end.
        if (needRefresh) {
            updateView();
        }
    }

    @Override
    public List<AdView.ViewInfo> getViewInfoList() {
        return new ArrayList<>(viewInfoList);
    }

    @Override
    public void release() {
        // Releases every built item view, empties the list and tells the adapter, leaving the
        // pager with zero pages.
        if (viewInfoList != null) {
            for (AdView.ViewInfo viewInfo : viewInfoList) {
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
    public void setScrollDuration(int duration) {
        AdvertUtils.setScrollDuration(duration, this);
    }

    @Override
    public int getScrollDuration() {
        // 250 ms is the fallback only when no options exist; otherwise the option value is
        // returned as it is.
        return mAdOptions == null ? 250 : mAdOptions.getAdItemScrollDurationMs();
    }
}
