/*
 * When the tab is clicked, switches the presenter's view pager to this tab's index. One listener
 * is made per tab, each holding its own fixed index.
 */
package search;

import android.view.View;

/**
 * tab点击
 */
public class TabClickListener implements View.OnClickListener {

    public final TabIndicatorAdapter owner;
    public final int index;

    public TabClickListener(TabIndicatorAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ImagePresenter.getViewPager(this.owner.presenter).setCurrentItem(this.index);
    }
}
