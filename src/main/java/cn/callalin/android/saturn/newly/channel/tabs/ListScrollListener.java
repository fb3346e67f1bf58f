/*
 * Implemented by whatever reacts to a list's vertical scroll offset.
 */
package cn.callalin.android.saturn.newly.channel.tabs;

import android.view.View;

/**
 * Told when a channel's list scrolls: the scrolled view and how far its list has moved.
 */
public interface ListScrollListener {

    void onListScroll(View scrollView, int scrollY);
}
