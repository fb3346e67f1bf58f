/*
 * Uses the same rebuild scheme as LinearLayoutHAverageWListView: an observer on the adapter clears
 * all rows and inflates every one again through getView. Each row gets a click listener that reads
 * the listener and the item at tap time. currPage is only a counter that the caller sets and
 * advances; nothing here loads pages or shows a footer.
 */
package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list laid out as a vertical LinearLayout (for lists inside a scroll view): one child per
 * adapter row, rebuilt when the adapter's data changes; a tap on a row tells the
 * OnItemClickListener with the row's item. It counts the pages loaded into it like
 * {@link LoadMoreListView}.
 */
public class LinearLayoutListView extends LinearLayout {
    /**
     * Told of a tap on a row. Callers implement one of the two forms: with the list and the row's
     * item, or in the list-view form with the row's position as its id (no adapter view).
     */
    public interface OnItemClickListener {
        /**
         * Neither method is abstract, so the interface cannot be written as a lambda, and a
         * listener that overrides neither does nothing on a tap. This form forwards to the
         * list-view form with a null parent and the position as the id: a tap on row 3 calls it
         * with id 3.
         */
        default void onItemClick(LinearLayoutListView parent, View view, int position, Object item) {
            onItemClick((android.widget.AdapterView<?>) null, view, position, (long) position);
        }

        default void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        }
    }

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, and only setCurrPage and onLoadMoreComplete change it, whatever the number of
     * rows: after setCurrPage(1) and two completes it reads 3.
     */
    private int currPage;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildRows();
        }

        @Override
        public void onInvalidated() {
            buildRows();
        }
    };

    public LinearLayoutListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        buildRows();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void buildRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View row = adapter.getView(i, null, this);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(LinearLayoutListView.this, row, position,
                                adapter.getItem(position));
                    }
                }
            });
            // Added with LinearLayout's default layout params, which for a vertical layout fill
            // the width and wrap the content's height.
            addView(row);
        }
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    /** A page was loaded into the list: it moves on to it. */
    public void onLoadMoreComplete() {
        currPage++;
    }
}
