/*
 * Bridges the tab strip to the pager: a selected tab index moves the pager to the same page with a
 * smooth scroll.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import cn.callalin.android.qichetoutiao.lib.entity.DirectoryEntity;
import cn.callalin.android.qichetoutiao.lib.widget.AnimHorizontalScrollView;

import java.util.List;

/**
 * A tab of the guide shows its page.
 */
class BuyingCarSelectListener implements AnimHorizontalScrollView.OnSelectListener {
    private final BuyingCarActivity activity;
    private final List<DirectoryEntity> data;

    BuyingCarSelectListener(BuyingCarActivity activity, List<DirectoryEntity> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onSelect(int position) {
        // Indices at or past the end of the directory list are ignored, so a tab with no matching
        // page does nothing.
        if (position < data.size()) {
            activity.viewPager.setCurrentItem(position, true);
        }
    }
}
