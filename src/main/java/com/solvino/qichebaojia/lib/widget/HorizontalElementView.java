/*
 * Lays out a list of items as a grid of equal-width cells inside a vertical LinearLayout. Each row
 * is a horizontal LinearLayout, and each cell is inflated from the item layout and handed to the
 * adapter to bind. setAdapter and setData each rebuild every view from scratch, so their order
 * does not matter; cells built while no adapter is set stay unbound. Clicks report the current
 * list, the item and its index.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向等分的元素格子：each element is a cell of the item layout (attribute hev_item_layout),
 * mHorizontalCount cells a row, as many rows as the data needs; the adapter binds each cell.
 */
public class HorizontalElementView<T> extends LinearLayout {

    private int itemLayoutId;
    private int mHorizontalCount;
    /**
     * Never null, because setData swaps null for a new empty list; getData returns the same list
     * the caller passed in.
     */
    private List<T> data = new ArrayList<>();
    private HEMAdapter<T> adapter;
    private HEMOnItemClickListener<T> onItemClickListener;

    public HorizontalElementView(Context context) {
        this(context, null);
    }

    public HorizontalElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalElementView);
        itemLayoutId = a.getResourceId(R.styleable.HorizontalElementView_hev_item_layout, 0);
        // Four cells per row unless the layout attribute says otherwise.
        mHorizontalCount = a.getInt(R.styleable.HorizontalElementView_hev_horizontal_count, 4);
        a.recycle();
    }

    public void setAdapter(HEMAdapter<T> adapter) {
        this.adapter = adapter;
        build();
    }

    public void setOnItemClickListener(HEMOnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Values of zero or less are ignored. The change does not rebuild, so it shows only after the
     * next setData or setAdapter.
     */
    public void setmHorizontalCount(int horizontalCount) {
        if (horizontalCount > 0) {
            this.mHorizontalCount = horizontalCount;
        }
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        build();
    }

    public List<T> getData() {
        return data;
    }

    private void build() {
        // Rebuilding drops every earlier row and cell, together with their click listeners.
        removeAllViews();
        // With no item layout there is nothing to inflate, so the view stays empty.
        if (itemLayoutId == 0 || data.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout row = null;
        for (int i = 0; i < data.size(); i++) {
            // A new row starts at every multiple of the count: with 4 per row, items 0 to 3 fill
            // the first row and item 4 opens the second.
            if (i % mHorizontalCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int position = i;
            final T item = data.get(i);
            // attachToRoot is false, so the cell is not added here; addView below adds it with
            // weighted params instead.
            View cell = inflater.inflate(itemLayoutId, row, false);
            if (adapter != null) {
                adapter.getView(cell, item, position);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // data is read when the click happens, which after a rebuild is the list
                        // that built these cells.
                        onItemClickListener.onItemClick(v, data, item, position);
                    }
                }
            });
            // Width 0 with weight 1 gives each cell an equal share of the row.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // the last row keeps the cells' width by empty space
        int rest = data.size() % mHorizontalCount;
        // With 6 items at 4 per row, rest is 2, so two empty weighted views are added and the last
        // two cells stay a quarter wide instead of stretching to halves.
        if (rest != 0) {
            for (int i = rest; i < mHorizontalCount; i++) {
                // Height 1 keeps the fillers from adding height, while their weight takes up the
                // width.
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
            }
        }
    }

    /**
     * 绑定一个格子
     */
    public interface HEMAdapter<T> {
        void getView(View convertView, T data, int position);
    }

    public interface HEMOnItemClickListener<T> {
        void onItemClick(View view, List<T> list, T data, int position);
    }
}
