/*
 * Waits for a layout pass in which the profile block and the title row together have a height. It
 * then records that height and the pager's top on the fragment and posts the update to the tabs.
 */
package tordaria;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Measures the page's header (the profile and its tab and tag row) once it is laid out: the tabs'
 * lists start below it.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TordaRiaDetailFragment fragment;
    private final View rootView;

    LayoutListener(TordaRiaDetailFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        int height = fragment.subjectInfoContainer.getHeight() + fragment.titleItemContainer.getHeight();
        // A height of 0 means the views are not laid out yet, so the listener stays registered for
        // the next pass instead of removing itself.
        if (height <= 0) {
            return;
        }
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.headerHeight = height;
        fragment.pagerTop = fragment.viewPager.getTop();
        fragment.postDelayedUpdate();
    }
}
