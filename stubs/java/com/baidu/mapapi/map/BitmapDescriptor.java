/* Stand-in for the Baidu map SDK (a renderer that cannot be had here): keeps what the app sets so its code runs; draws no map tiles. */
package com.baidu.mapapi.map;

/** A marker image, by its drawable resource. */
public class BitmapDescriptor {

    private final int resId;
    private boolean recycled;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public boolean isRecycled() {
        return recycled;
    }

    /**
     * Only sets a flag here; the Baidu SDK frees the bitmap.
     */
    public void recycle() {
        recycled = true;
    }
}
