/*
 * Keeps an adapter and a DataSetObserver registered on it. Each notice from the adapter, and each
 * setAdapter, clears the row and builds every item again through getView, then adds each item with
 * zero width and weight 1. Taps read the listener and the adapter at tap time, so the two can be
 * set in any order.
 */
package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's items in a horizontal LinearLayout, each item given the same width;
 * rebuilt when the adapter's data changes. A tap on an item tells the OnItemClickListener.
 */
public class LinearLayoutHAverageWListView extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(LinearLayoutHAverageWListView parent, View view, int position, Object item);
    }

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * One observer object is kept so that setAdapter can unregister exactly what it registered.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }

        @Override
        public void onInvalidated() {
            buildItems();
        }
    };

    public LinearLayoutHAverageWListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public LinearLayoutHAverageWListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering first stops the old adapter from rebuilding this row after it has been
            // replaced.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        buildItems();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void buildItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No view is passed for reuse, so every rebuild inflates all items anew.
            final View item = adapter.getView(i, null, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(LinearLayoutHAverageWListView.this, item, position,
                                adapter.getItem(position));
                    }
                }
            });
            // Width 0 with weight 1 shares the row's width equally: four items in a 400-pixel row
            // without padding get 100 pixels each.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
