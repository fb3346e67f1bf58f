/*
 * Adapts a ListAdapter to a PagerAdapter. The page count is the list adapter's count, and every
 * page is a fresh view from getView. Changes in the list adapter are forwarded as pager refreshes
 * through the observer registered in the constructor.
 */
package cn.callalin.android.optimus.lib.adapter;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Shows a ListAdapter's rows as pages: page i is the adapter's view for row i.
 */
public class ListPagerAdapter extends PagerAdapter {
    private final ListAdapter adapter;

    public ListPagerAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // convertView is passed as null, so every page is built anew rather than recycled.
        View view = adapter.getView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // changed rows always show.
        return POSITION_NONE;
    }
}
