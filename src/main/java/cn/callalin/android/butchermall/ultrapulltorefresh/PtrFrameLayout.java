/*
 * Extends the base pull-to-refresh layout with a status of its own and a list of PtrUIHandlers
 * told of each step. The status goes from INIT to PREPARE when the content first leaves the top,
 * and back to INIT if it returns to the top. It goes to LOADING when the wrapped PtrHandler starts
 * a refresh, and through COMPLETE back to INIT in refreshComplete. onTouchEvent drives the first
 * two steps by watching the last child's translationY, and PtrIndicator records that position for
 * the handlers.
 */
package cn.callalin.android.butchermall.ultrapulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.butchermall.ultrapulltorefresh.indicator.PtrIndicator;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall's pull-to-refresh frame: the app's pull-to-refresh layout with a header view above the
 * content and PtrUIHandlers told of each step of the pull.
 */
public class PtrFrameLayout extends com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * addPtrUIHandler refuses null and duplicates, so each handler hears each step once.
     */
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrIndicator indicator = new PtrIndicator();
    private View headerView;
    /**
     * When set, sideways drags are not intercepted, so children can scroll horizontally.
     */
    private boolean disableWhenHorizontalMove;
    private byte status = PTR_STATUS_INIT;
    private float downX;
    private float downY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The header goes first, under the content, which stays the last child.
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        // Index 0 makes the header the first child, since onTouchEvent takes the last child as the
        // content.
        addView(header, 0);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    /**
     * How far the content must be pulled before letting go refreshes.
     */
    public int getOffsetToRefresh() {
        // 60 dp in pixels; at density 3 this is 180.
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    @Override
    public void setPtrHandler(final PtrHandler ptrHandler) {
        super.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout frame,
                                             View content, View header) {
                // The caller's handler gets the header set here, not the one the base class
                // passes.
                return ptrHandler.checkCanDoRefresh(frame, content, headerView);
            }

            @Override
            public void onRefreshBegin(com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout frame) {
                // A refresh can begin without any touch having moved the content, so handlers get
                // prepare first if they have not had it.
                if (status != PTR_STATUS_PREPARE) {
                    status = PTR_STATUS_PREPARE;
                    for (PtrUIHandler handler : uiHandlers) {
                        handler.onUIRefreshPrepare(PtrFrameLayout.this);
                    }
                }
                status = PTR_STATUS_LOADING;
                for (PtrUIHandler handler : uiHandlers) {
                    handler.onUIRefreshBegin(PtrFrameLayout.this);
                }
                // Handlers see the begin before the caller's own refresh work starts.
                ptrHandler.onRefreshBegin(frame);
            }
        });
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        // Handlers get complete and then reset, and the status ends at INIT, ready for the next
        // pull.
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshComplete(this);
        }
        status = PTR_STATUS_INIT;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIReset(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down point is kept so that later moves can be compared with it.
            downX = ev.getX();
            downY = ev.getY();
        } else if (disableWhenHorizontalMove && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            // A move with more sideways than vertical travel since the down, for example 30 px
            // across and 10 px down, is left to the children.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base class moves the content first, so the offset read below is the new one.
        boolean handled = super.onTouchEvent(ev);
        View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        // While loading, status and indicator are left alone so pull steps do not disturb a
        // refresh.
        if (content != null && status != PTR_STATUS_LOADING) {
            int pos = (int) content.getTranslationY();
            // Only a real change of offset updates the indicator and notifies handlers.
            if (pos != indicator.getCurrentPosY()) {
                if (status == PTR_STATUS_INIT && pos > 0) {
                    status = PTR_STATUS_PREPARE;
                    for (PtrUIHandler handler : uiHandlers) {
                        handler.onUIRefreshPrepare(this);
                    }
                }
                indicator.setCurrentPos(pos);
                // Handlers learn whether the finger is still driving the move, which is true only
                // on ACTION_MOVE.
                boolean underTouch = ev.getActionMasked() == MotionEvent.ACTION_MOVE;
                for (PtrUIHandler handler : uiHandlers) {
                    handler.onUIPositionChange(this, underTouch, status, indicator);
                }
                // Content back at the top without a refresh returns to INIT and tells handlers to
                // reset.
                if (pos == 0 && status == PTR_STATUS_PREPARE) {
                    status = PTR_STATUS_INIT;
                    for (PtrUIHandler handler : uiHandlers) {
                        handler.onUIReset(this);
                    }
                }
            }
        }
        return handled;
    }
}
