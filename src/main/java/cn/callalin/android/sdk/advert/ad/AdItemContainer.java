/*
 * The pager contract AdView relies on: holding view infos, turning pages, reporting scroll and
 * touch state, and releasing resources. It also mirrors the few ViewGroup methods that are needed
 * (child access, layout params), so an implementation can be a plain pager view.
 */
package cn.callalin.android.sdk.advert.ad;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pager inside an AdView that holds one view per ad item (and the custom views) and turns
 * them by the loop manager.
 */
interface AdItemContainer {

    void addCustomView(AdView.ViewInfo viewInfo, boolean needRefresh);

    List<AdView.ViewInfo> getViewInfoList();

    void updateView();

    void setPageListener(AdView.PageListener pageListener);

    void nextItem();

    int getCurrentItem();

    int getLoopCount();

    /**
     * The time to stay on the page at the given position before the next turn.
     */
    int getSleepLongMs(int position);

    /**
     * The loop manager can read these two states so that it does not turn the page while the user
     * drags or a scroll is under way.
     */
    boolean isScrolling();

    boolean isTouching();

    /**
     * Whether the endless pager starts turning at once instead of waiting a first idle turn.
     */
    boolean foreverFirstTimeNoIdle();

    void setOrientationVertical();

    void setScrollDuration(int duration);

    int getScrollDuration();

    void release();

    int getChildCount();

    View getChildAt(int index);

    ViewGroup.LayoutParams getLayoutParams();

    void setLayoutParams(ViewGroup.LayoutParams params);
}
