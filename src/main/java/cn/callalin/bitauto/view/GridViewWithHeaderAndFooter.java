/*
 * Wraps each adapter given to setAdapter in a BaseAdapter that appends the footer views after the
 * real items. addFooterView records the view and wraps the current adapter again so that the count
 * includes it. Footers added before setAdapter are picked up when it runs. Item positions, ids,
 * view types and enabled state pass through unchanged.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid that shows footer views after its items (each footer in a cell of its own), the items
 * keeping their positions.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> footerViews = new ArrayList<>();
    /**
     * The unwrapped adapter, kept so that addFooterView can wrap it again.
     */
    private ListAdapter itemAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        if (itemAdapter != null) {
            setAdapter(itemAdapter);
        }
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        itemAdapter = adapter;
        // A null adapter clears the grid and wraps nothing.
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                // With 7 items and 2 footers the count is 9, and positions 7 and 8 show footers 0
                // and 1.
                return adapter.getCount() + footerViews.size();
            }

            @Override
            public Object getItem(int position) {
                return position < adapter.getCount() ? adapter.getItem(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position < adapter.getCount() ? adapter.getItemId(position) : -1;
            }

            @Override
            public int getViewTypeCount() {
                // One extra type slot covers the footers.
                return adapter.getViewTypeCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                // Footers are marked as ignored, so the grid does not recycle them or pass them as
                // convertView to the item adapter.
                return position < adapter.getCount() ? adapter.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
            }

            @Override
            public boolean isEnabled(int position) {
                // Footers are never enabled, so taps on them do not reach the item click listener.
                return position < adapter.getCount() && adapter.isEnabled(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position < adapter.getCount()) {
                    return adapter.getView(position, convertView, parent);
                }
                // Returns the footer view itself and ignores convertView.
                return footerViews.get(position - adapter.getCount());
            }

            @Override
            public void registerDataSetObserver(android.database.DataSetObserver observer) {
                super.registerDataSetObserver(observer);
                // Observers are registered on the item adapter too, so its notifyDataSetChanged
                // refreshes the grid through this wrapper.
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
                super.unregisterDataSetObserver(observer);
                adapter.unregisterDataSetObserver(observer);
            }
        });
    }
}
