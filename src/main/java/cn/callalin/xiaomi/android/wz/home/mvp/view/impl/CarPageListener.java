/*
 * Forwards only page selection to the card view; SimpleOnPageChangeListener leaves scroll and
 * state events as no-ops.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.support.v4.view.ViewPager;

/**
 * Swiping the car cards tells the card view which car is showing.
 */
final class CarPageListener extends ViewPager.SimpleOnPageChangeListener {

    private final HomeCarCardView cardView;

    CarPageListener(HomeCarCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onPageSelected(int position) {
        // position is the index of the card now selected.
        cardView.onPageChanged(position);
    }
}
