package app.source;

import android.view.View;

/**
 * Receives scroll updates carrying the first visible child.
 */
public interface ChildScrollListener {

    /**
     * 列表滚动时回调第一个可见的Child
     *
     * @param firstVisibleChild 第一个可见的Child
     * @param firstVisibleItem  第一个可见项的位置
     */
    void onChildScroll(View firstVisibleChild, int firstVisibleItem);
}
