/*
 * Turns a LoadMoreView into a list's load-more footer with one static call: the view is added as a
 * non-selectable footer and becomes the list's scroll listener.
 */
package com.solvino.qichebaojia.lib.widget.loadmore;

import android.widget.ListView;

/**
 * Joins a LoadMoreView to a ListView: the view becomes the list's footer and follows its scrolling.
 */
public class LoadMoreSupport {

    public static void enableLoadMore(ListView listView, LoadMoreView loadMoreView) {
        if (listView == null || loadMoreView == null) {
            return;
        }
        listView.addFooterView(loadMoreView, null, false);
        // A list holds a single scroll listener, so this call replaces any listener set earlier
        // through setOnScrollListener.
        listView.setOnScrollListener(loadMoreView);
    }
}
