/*
 * Receives the steps PtrFrameLayout reports. For a refresh these come in the order prepare, begin,
 * complete, reset, with position changes in between while the content moves. The status byte is
 * one of PtrFrameLayout's PTR_STATUS values.
 */
package cn.callalin.android.butchermall.ultrapulltorefresh;

import cn.callalin.android.butchermall.ultrapulltorefresh.indicator.PtrIndicator;

/**
 * A header that follows the pull: told when the pull resets, is about to refresh, refreshes,
 * completes, and when the content moves.
 */
public interface PtrUIHandler {
    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
