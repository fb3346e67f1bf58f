/*
 * A LinearLayout whose content slides vertically with scrollY held between -scrollRange and 0 as
 * the finger drags. onInterceptTouchEvent takes a move away from the children whenever the content
 * can still slide that way, and onTouchEvent applies each move and clamps at the two edges.
 * setScrollRange stores the range and resets the content to -scrollRange. The Scroller is only
 * stopped on touch down and read in computeScroll.
 */
package cn.callalin.android.libui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class TransferLinearLayout extends LinearLayout {
    /**
     * lastY is also set on down during interception, so onTouchEvent has a start point when a
     * later move is taken from a child.
     */
    private float lastInterceptX, lastInterceptY, lastY = 0;
    private int scrollRange;
    private Scroller mScroller;

    public TransferLinearLayout(Context context) {
        super(context);
        init();
    }

    public TransferLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TransferLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TransferLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mScroller = new Scroller(this.getContext());
        // A range of 0 allows no travel at all, since both edges sit at 0.
        scrollRange = 0; //初始化为0 View全部暴露给用户
    }

    /**
     * 判定滑动后是否已到顶端
     */
    private boolean isAtTopEdge(float dy) {
        //当前滑动多了一个dy之后
        //1. 已经到了顶端，不能再向上滑了
        //2. 本次滑动，如果不能再滑上去了
        return getScrollY() <= -scrollRange || getScrollY() - dy <= -scrollRange;
    }

    /**
     * With range 200, scrollY -50 and dy -80, -50 + 80 = 30 is at least 0, so the move counts as
     * reaching the bottom and is clamped to 0.
     */
    private boolean isAtBottomEdge(float dy) {
        // 如果当前滚动Y大于等于0，已经到底了滑不动了
        // 如果滑了之后大于等于0，也视为到底
        return getScrollY() >= 0 || getScrollY() - dy >= 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptEvent = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastInterceptY = ev.getY();
                lastInterceptX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y1 = ev.getY();
                float x1 = ev.getX();
                float deltaY = y1 - lastInterceptY;
                float deltaX = x1 - lastInterceptX;
                lastInterceptY = y1;
                lastInterceptX = x1;
                //往下拉且未到顶，或往上推且未到底，拦截事件
                if ((deltaY > 0 && getScrollY() > -scrollRange) || (deltaY < 0 && getScrollY() < 0)) {
                    // Returning true claims the gesture, so the rest of it comes to onTouchEvent;
                    // with scrollY at 0 a downward move is not intercepted when the range is 0.
                    return interceptEvent;
                }
            // A move that cannot slide falls through to here and is left to the default
            // LinearLayout handling.
            default:
                break;
        }
        interceptEvent = super.onInterceptTouchEvent(ev);

        return interceptEvent;
    }

    // 动作捕捉
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mScroller != null) {
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                float dy = y - lastY;
                boolean isAtTopEdge = isAtTopEdge(dy);
                boolean isAtBottomEdge = isAtBottomEdge(dy);
                lastY = y;
                // A dy of 0 also takes the upward branch, where it scrolls by 0 unless scrollY is
                // already at or above 0.
                if (dy > 0) {
                    //往下滑动
                    if (isAtTopEdge) {
                        //顶端
                        scrollBy(0, -scrollRange - getScrollY());
                    } else { //不用横向滚动，横向滚为0
                        // The int cast drops the fraction, so a finger move of 12.7 scrolls by
                        // -12.
                        scrollBy(0, -(int) dy);
                    }
                } else {
                    // 往上滑动
                    if (isAtBottomEdge) {
                        //底端
                        scrollBy(0, -getScrollY());
                    } else { //不用横向滚动，横向滚为0
                        scrollBy(0, -(int) dy);
                    }
                }
                break;
        }
        // Always consuming keeps the following move events coming to this view.
        return true;
    }

    public int getScrollRange() {
        return scrollRange;
    }

    //这里进行可滚动距离设置
    public void setScrollRange(int scrollRange) {
        this.scrollRange = scrollRange;
        // Changing the range always snaps the content to the new top position.
        reset();
    }

    public void reset() {
        // With range 300 and scrollY -100, this scrolls by -200 to land on -300.
        scrollBy(0, -scrollRange - getScrollY());
    }

    @Override
    public void computeScroll() {
        // Keeps moving to the scroller's position and redrawing until computeScrollOffset returns
        // false.
        if (mScroller != null && mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            scrollTo(mScroller.getCurrX(), y);
            postInvalidate();
        } else {
            super.computeScroll();
        }
    }
}
