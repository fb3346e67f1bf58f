/*
 * Draws one icon per page and keeps the icon of the pager's current page selected.
 * initPageIndicator must be called first: it puts the adapter on the pager, adds a page listener
 * that moves the selection, and builds the icons. setIconResId and setLeftMargin rebuild the
 * icons. The icon count comes from the adapter's getIconCount, not from the pager's page count.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A row of page icons under a pager: one icon per page of its adapter, the current one selected.
 */
public class SaturnIconPageIndicator extends LinearLayout {

    /** A pager adapter over a data list, whose pages come from initItem; it says how many icons show. */
    public abstract static class PageIndicatorAdapter<T> extends PagerAdapter {
        /**
         * Must be filled by the subclass before the pager asks for pages, because instantiateItem
         * reads the item at the page's position.
         */
        protected List<T> dataList;

        public abstract int getIconCount();

        /** Builds the page of the item, adds it to the container and returns it. */
        protected abstract Object initItem(ViewGroup container, T data);

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // destroyItem later removes the returned object from the container, so initItem must
            // return the page view itself.
            return initItem(container, dataList.get(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private ViewPager viewPager;
    private PageIndicatorAdapter adapter;
    private int iconResId;
    private int leftMargin;

    public SaturnIconPageIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public SaturnIconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Puts the adapter on the pager and follows its pages; the listener, if any, hears them too. */
    public void initPageIndicator(ViewPager viewPager, PageIndicatorAdapter adapter,
                                  final ViewPager.OnPageChangeListener listener) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        // Added rather than set, so listeners already on the pager keep working.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
        notifyDataSetChanged();
    }

    /** The space before each icon but the first, in pixels. */
    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        notifyDataSetChanged();
    }

    /** Rebuilds the icons for the adapter's icon count. */
    public void notifyDataSetChanged() {
        // All icons are dropped first; with no adapter the row stays empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getIconCount();
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            if (iconResId != 0) {
                icon.setImageResource(iconResId);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // E.g. 3 icons with a margin of 8 get left margins of 0, 8 and 8.
            if (i > 0) {
                params.leftMargin = leftMargin;
            }
            addView(icon, params);
        }
        // Applies the selection again to the new icons, which start unselected.
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position past the last icon leaves none selected.
            getChildAt(i).setSelected(i == position);
        }
    }
}
