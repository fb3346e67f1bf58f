/*
 * Passes each scroll change of the observed tree to HomeBodyFragment.updateTabNavVisibility, and
 * skips it whenever the fragment has no view.
 */
package cn.callalin.android.saturn.fragment;

import android.view.ViewTreeObserver;

/**
 * On each scroll of the home, shows the pinned tabs once the in-list tabs are gone from the top.
 */
class HomeScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    private final HomeBodyFragment fragment;

    HomeScrollListener(HomeBodyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        if (fragment.getView() == null) {
            return;
        }
        fragment.updateTabNavVisibility();
    }
}
