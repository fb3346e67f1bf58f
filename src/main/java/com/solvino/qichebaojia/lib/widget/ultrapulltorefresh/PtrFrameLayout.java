/*
 * Treats its last child as pull-to-refresh content. onInterceptTouchEvent takes over a gesture
 * that moves down past the touch slop when the PtrHandler agrees, and onTouchEvent then shifts the
 * content by half the drag. On release, the gesture either starts a refresh or springs the content
 * back. While refreshing, touches go to the children unchanged, and the content stays shifted by
 * the threshold until refreshComplete is called. With no handler set, pulls never start and
 * autoRefresh does nothing.
 */
package com.solvino.qichebaojia.lib.widget.ultrapulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新：pulling its content down past the threshold and letting go starts the handler's
 * refresh; the content stays offset until refreshComplete.
 */
public class PtrFrameLayout extends FrameLayout {

    private PtrHandler ptrHandler;
    private final int touchSlop;
    private float downY;
    private boolean pulling;
    private boolean refreshing;
    /**
     * The content's current translation in pixels, which the release compares to the threshold.
     */
    private float offset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private View getContentView() {
        // The last child is the content; with no children there is nothing to check or move.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int refreshThreshold() {
        // 60 dp in pixels, so at density 3 a pull must move the content 180 px.
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || ptrHandler == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is kept so that later moves measure the drag from it, and pulling
                // starts as false for each gesture.
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward drag larger than the slop counts, and only if the handler, given
                // the content and no header, allows it.
                if (ev.getY() - downY > touchSlop
                        && ptrHandler.checkCanDoRefresh(this, getContentView(), null)) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        // Once this is true, the layout takes the rest of the gesture and the child receives a
        // cancel.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content moves half as far as the finger and never above its resting place: a
                // 240 px drag gives 120 px.
                setOffset(Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // At release, the offset alone decides: at or past the threshold a refresh starts,
                // below it the content springs back to 0.
                if (offset >= refreshThreshold()) {
                    autoRefresh();
                } else {
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts the handler's refresh as if the user had pulled.
     */
    public void autoRefresh() {
        if (refreshing || ptrHandler == null) {
            return;
        }
        // Set before the handler is called, so a nested autoRefresh call and later touches see the
        // refresh as running.
        refreshing = true;
        setOffset(refreshThreshold());
        ptrHandler.onRefreshBegin(this);
    }

    /**
     * Ends the refresh and puts the content back.
     */
    public void refreshComplete() {
        refreshing = false;
        setOffset(0);
    }

    private void setOffset(float offset) {
        this.offset = offset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }
}
