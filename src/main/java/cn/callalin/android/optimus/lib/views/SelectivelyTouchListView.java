/*
 * A list view that lets a filter decide, for each touched row, whether touch events are handled;
 * with no filter it behaves like a plain ListView.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * <p/>
 * 本类：　在任意选中的item上触发touch事件,
 * <p/>
 * 当{@link #touchFilter} == null的时候,默认响应touch事件
 */
public class SelectivelyTouchListView extends ListView {

    private SelectiveTouchFilter touchFilter;

    public SelectivelyTouchListView(Context context) {
        super(context);
    }

    public SelectivelyTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectivelyTouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 根据项目中提供的类来选择性的进行事件触发
     *
     * @param touchFilter 此类根据pos来判断是否进行事件触发,当返回值为true的时候，响应事件，
     *                    false的时候，不响应事件
     */
    public void setSelectivelyTouchListener(SelectiveTouchFilter touchFilter) {
        this.touchFilter = touchFilter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchFilter == null) {
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // When the touch is off every row, this is ListView.INVALID_POSITION, and the filter
        // receives it unchanged.
        int position = pointToPosition(x, y);

        if (touchFilter.shouldHandleTouch(this, position)) {
            return super.onTouchEvent(ev);
        }
        // Returning false without calling the base class drops the event; if this happens on a
        // down event, the rest of that gesture is not delivered here.
        return false;
    }


    public interface SelectiveTouchFilter {
        boolean shouldHandleTouch(AbsListView view, int pos);
    }
}
