/*
 * Sits between LoopViewPager and the real adapter. Every position it receives is mapped down to a
 * real one before instantiate and destroy are delegated, while update and identity calls pass
 * straight through. Changes in the real adapter are forwarded as its own data change.
 */
package cn.callalin.android.optimus.lib.views;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps the caller's adapter for LoopViewPager: in loop mode, with more than one page, it reports
 * Integer.MAX_VALUE pages and maps each internal position to real position % real count.
 */
class LoopPagerAdapter extends PagerAdapter {
    private final PagerAdapter realAdapter;
    private boolean loop = true;

    LoopPagerAdapter(PagerAdapter realAdapter) {
        this.realAdapter = realAdapter;
        realAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    void setLoop(boolean loop) {
        this.loop = loop;
    }

    PagerAdapter getRealAdapter() {
        return realAdapter;
    }

    int getRealCount() {
        return realAdapter.getCount();
    }

    int toRealPosition(int position) {
        int realCount = getRealCount();
        // Example: with 3 real pages, internal position 7 maps to 1. With no pages it returns 0
        // instead of dividing by zero.
        return realCount == 0 ? 0 : position % realCount;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        // With loop off or only one page it reports the real count, so a single page never scrolls
        // around.
        return loop && realCount > 1 ? Integer.MAX_VALUE : realCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return realAdapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        realAdapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return realAdapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        realAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        realAdapter.finishUpdate(container);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate all pages after notifyDataSetChanged, whichever
        // internal position they held.
        return POSITION_NONE;
    }
}
