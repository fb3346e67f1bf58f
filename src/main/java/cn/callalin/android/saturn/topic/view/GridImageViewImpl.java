/*
 * Builds a grid of square image cells as horizontal row layouts stacked inside this vertical
 * layout, three cells a row, and can append a "+N" label to the last row. createCells clears the
 * grid each time it runs, so the caller fills the cells it returns afterwards. showMoreCount must
 * come after createCells, since the label goes into whichever row is last at that moment.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.view.SaturnView;

/**
 * A topic's small images, three a row, at most {@link #getMaxViewCount()}; the last one can
 * carry a "+N" label for the images left out.
 */
public class GridImageViewImpl extends LinearLayout implements SaturnView {
    static final int COLUMNS = 3;
    private int maxViewCount = 9;

    public GridImageViewImpl(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GridImageViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMaxViewCount(int maxViewCount) {
        this.maxViewCount = maxViewCount;
    }

    public int getMaxViewCount() {
        return maxViewCount;
    }

    /** Empties the grid and gives it count image cells; returns them in order. */
    public ImageView[] createCells(int count) {
        removeAllViews();
        ImageView[] cells = new ImageView[count];
        int gap = DisplayUtils.getPxByDipReal(4);
        // Side of each square cell: the screen width less 30 dip, split over three columns, less
        // the gap. Where 30 dip is 90 px and 4 dip is 12 px on a 1080 px screen, this gives (1080
        // - 90) / 3 - 12 = 318 px.
        int size = (DisplayUtils.getDisplayMetrics().widthPixels - DisplayUtils.getPxByDipReal(30)) / COLUMNS - gap;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Every row after the first gets the gap above it. Seven cells start rows at i =
                // 0, 3 and 6, and the last row holds one cell.
                rowParams.setMargins(0, i == 0 ? 0 : gap, 0, 0);
                addView(row, rowParams);
            }
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            // Every cell has the gap on its right, the last one in its row included.
            params.setMargins(0, 0, gap, 0);
            row.addView(cell, params);
            cells[i] = cell;
        }
        return cells;
    }

    /** A "+N" label over the last cell's row end, for images beyond the grid. */
    public void showMoreCount(int more) {
        // Nothing is added for zero or fewer remaining images, or before any row exists.
        if (more <= 0 || getChildCount() == 0) {
            return;
        }
        TextView label = new TextView(getContext());
        label.setText("+" + more);
        ((LinearLayout) getChildAt(getChildCount() - 1)).addView(label);
    }

    @Override
    public View getView() {
        return this;
    }
}
