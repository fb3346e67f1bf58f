/*
 * Grid layout manager whose measured height is the row count times the first item's measured
 * height, taking the width straight from the incoming spec.
 */
package cn.callalin.android.saturn.newly.channel.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyle, int defCount) {
        super(context, attrs, defStyle, defCount);
    }

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        View view = null;
        // Any exception from fetching the first view is swallowed, leaving view null, so
        // measurement falls back to the standard GridLayoutManager pass.
        if (state.getItemCount() > 0) {
            try {
                view = recycler.getViewForPosition(0);
            } catch (Exception e) {
                // nothing
            }
        }
        if (view != null) {
            measureChild(view, 0, 0);
            int width = View.MeasureSpec.getSize(widthSpec);
            int height = view.getMeasuredHeight();
            int itemCount = state.getItemCount();
            // Rows are itemCount divided by spanCount rounded up, then raised to at least
            // spanCount: 7 items in 4 spans gives 1+1 = 2 rows, lifted to 4, so the height is 4
            // item heights; 10 items in 3 spans gives 4 rows.
            int row = itemCount / getSpanCount();
            if (itemCount % getSpanCount() != 0) {
                row += 1;
            }
            if (row < getSpanCount()) {
                row = getSpanCount();
            }
            setMeasuredDimension(width, row * height);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
