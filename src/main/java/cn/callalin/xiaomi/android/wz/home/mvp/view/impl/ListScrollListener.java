/*
 * Forwards every scroll callback to HomeListView, which decides whether more items are needed.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.widget.AbsListView;

/**
 * The home list's scrolling: each scroll tells the list, which looks for the bottom and asks for
 * more.
 */
final class ListScrollListener implements AbsListView.OnScrollListener {

    private final HomeListView listView;

    ListScrollListener(HomeListView listView) {
        this.listView = listView;
    }

    /**
     * State changes are ignored; only onScroll drives loading.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The visible and total counts are not passed on; the list reads what it needs from the
        // view.
        listView.onScrolled(view);
    }
}
