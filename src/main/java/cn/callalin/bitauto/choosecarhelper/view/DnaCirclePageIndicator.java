/*
 * Adds a public refresh hook to the circle indicator, to be called after the pager's page count
 * changes.
 */
package cn.callalin.bitauto.choosecarhelper.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;

/**
 * The DNA pages' dots, redrawn when the pager's page count changes.
 */
public class DnaCirclePageIndicator extends CirclePageIndicator {

    public DnaCirclePageIndicator(Context context) {
        super(context);
    }

    public DnaCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * requestLayout lets the dots be measured again for the new count. invalidate forces a redraw
     * even when the size stays the same.
     */
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
