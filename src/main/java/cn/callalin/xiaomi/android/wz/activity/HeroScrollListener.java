/*
 * Scroll listener that shows the hero title bar once the list has scrolled past its first row.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the hero board's title bar once the list's header (the user's places) has scrolled away.
 */
final class HeroScrollListener implements AbsListView.OnScrollListener {

    private final RankActivity activity;

    HeroScrollListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With firstVisibleItem 0 the header is still at least partly visible and the bar stays
        // hidden; from 1 on it shows.
        activity.heroTitleLayout.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
    }
}
