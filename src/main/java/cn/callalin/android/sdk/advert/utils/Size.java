/*
 * An immutable pair of measured width and height, set once at construction.
 */
package cn.callalin.android.sdk.advert.utils;

/**
 * Measure specs worked out for an ad view.
 */
public class Size {
    private final int measuredWidth;
    private final int measuredHeight;

    public Size(int measuredWidth, int measuredHeight) {
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}
