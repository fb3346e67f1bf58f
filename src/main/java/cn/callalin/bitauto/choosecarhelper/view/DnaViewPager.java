/*
 * A ViewPager that limits swiping in both directions. While allowScroll is true, a move that drags
 * toward the next page is refused once the current page equals maxScrollToPosition, and a move
 * toward the previous page is refused on page 0. Any other touch goes to ViewPager.
 * onInterceptTouchEvent and onTouchEvent run the same checks and share downX, which either one
 * sets on ACTION_DOWN. With allowScroll false, both return false, so the pager neither steals nor
 * handles any touch.
 */
package cn.callalin.bitauto.choosecarhelper.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DnaViewPager extends ViewPager {

    private float downX;
    /**
     * At the default of 0 the pager cannot be swiped from page 0 in either direction until a
     * larger limit is set.
     */
    private int maxScrollToPosition = 0;
    private boolean allowScroll = true;

    public DnaViewPager(Context context) {
        super(context);
    }

    public DnaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (allowScroll) {
            final int action = MotionEventCompat.getActionMasked(ev);
            final float x = ev.getX();
            final float y = ev.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Measured from the last ACTION_DOWN. For example, down at 300 and move to 250
                    // gives -50, a drag toward the next page.
                    float deltaX = x - downX;
                    if (deltaX < 0) {
                        if (maxScrollToPosition == getCurrentItem()) {
                            return false;
                        }
                    }
                    // A move with no horizontal change (deltaX 0) also falls here, so on page 0 it
                    // is refused too.
                    if (deltaX >= 0) {
                        if (getCurrentItem() == 0) {
                            return false;
                        }
                    }
                    break;
            }
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (allowScroll) {
            final int action = MotionEventCompat.getActionMasked(ev);
            final float x = ev.getX();
            final float y = ev.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Setting downX here as well gives onTouchEvent a start point when a child
                    // view received the down event first.
                    downX = x;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - downX;
                    if (deltaX < 0) {
                        if (maxScrollToPosition == getCurrentItem()) {
                            return false;
                        }
                    }
                    if (deltaX >= 0) {
                        if (getCurrentItem() == 0) {
                            return false;
                        }
                    }
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    public int getMaxScrollToPosition() {
        return maxScrollToPosition;
    }

    public void setMaxScrollToPosition(int maxScrollToPosition) {
        this.maxScrollToPosition = maxScrollToPosition;
    }

    public void setAllowScroll(boolean allowScroll) {
        this.allowScroll = allowScroll;
    }
}
