/*
 * Ties a pager to its endless adapter, which calls setForeverAdapter from its own constructor.
 */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;

import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * A pager that turns its pages round endlessly (through a {@link CacheForeverAdapter}).
 */
public class ForeverViewPager extends VerticalViewPager {

    private CacheForeverAdapter<?> foreverAdapter;

    public ForeverViewPager(boolean scrollSwap, Context context, AdOptions adOptions) {
        super(context, adOptions, scrollSwap);
    }

    void setForeverAdapter(CacheForeverAdapter<?> foreverAdapter) {
        this.foreverAdapter = foreverAdapter;
        // The adapter is set first, so the move to the middle page has pages to move to.
        setAdapter(foreverAdapter);
        foreverAdapter.moveToStart();
    }

    /**
     * Lets go of the pages' views.
     */
    public void release() {
        if (foreverAdapter != null) {
            // Only the adapter's cache is cleared; views already on the pager stay there.
            foreverAdapter.clearCache();
        }
    }
}
