/*
 * Makes a short list look endless by reporting many times its size as the page count and starting
 * the pager near the middle. Views are cached per element in a HashMap, so equal elements share
 * one entry. A view is built again only when the cached one is already on the pager.
 */
package cn.callalin.android.sdk.advert.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An endless adapter over a list: position p shows element p modulo the list size, and each
 * element's view is created once and reused, unless it is already shown on another page.
 */
public abstract class CacheForeverAdapter<T> extends PagerAdapter {

    /**
     * With 3 elements the pager has 30000 pages.
     */
    private static final int LOOP_COUNT = 10000;

    private final ForeverViewPager pager;
    private final List<T> data;
    private final Map<T, View> cache = new HashMap<>();

    public CacheForeverAdapter(ForeverViewPager pager, List<T> data) {
        this.pager = pager;
        this.data = data;
        // Called last, once data is set, because the pager sets this adapter and moves to the
        // middle, which reads getCount.
        pager.setForeverAdapter(this);
    }

    public abstract View instantiateView(T object, int position);

    /**
     * The index in the list of a pager position.
     */
    public int calculateAdjustPosition(int position) {
        if (data.isEmpty()) {
            return 0;
        }
        // Position 7 of a 3-element list shows element 1.
        return position % data.size();
    }

    /**
     * Turns the pager to the next page.
     */
    public void next() {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    void moveToStart() {
        if (!data.isEmpty()) {
            // With 3 elements, middle is 15000, already a multiple of 3, so the pager starts on
            // element 0 with about 15000 pages of room each way.
            int middle = getCount() / 2;
            pager.setCurrentItem(middle - middle % data.size(), false);
        }
    }

    void clearCache() {
        cache.clear();
    }

    @Override
    public int getCount() {
        if (data.isEmpty()) {
            return 0;
        }
        // A single element gives one page and no looping; an empty list gives none.
        return data.size() == 1 ? 1 : data.size() * LOOP_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = calculateAdjustPosition(position);
        T object = data.get(index);
        View view = cache.get(object);
        if (view == null) {
            view = instantiateView(object, index);
            cache.put(object, view);
        } else if (view.getParent() == container) {
            // A cached view already in this container is on another page (with 2 elements, the
            // pages on both sides show the same one), so an uncached new view is made.
            view = instantiateView(object, index);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removed view stays in the cache and is reused the next time its element comes up.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
