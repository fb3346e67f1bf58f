package search;

import cn.callalin.android.core.utils.StringUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * tab选择器
 */
public class TabSelectReceiver extends BroadcastReceiver {
    public final ImagePresenter presenter;

    public TabSelectReceiver(ImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignored while the presenter is destroyed, views are missing or there is no current
        // search text.
        if (this.presenter.isDestroyed()
                || ImagePresenter.getViewPager(this.presenter) == null
                || ImagePresenter.getSearchModel(this.presenter) == null
                || StringUtils.isEmpty(ImagePresenter.getSearchModel(this.presenter).searchText)) {
            return;
        }
        if ("cn.callalin.android.qichetoutiao.search.select_tab".equals(intent.getAction())) {
            int selectTab = intent.getIntExtra("selectTab", -1);
            String searchText = intent.getStringExtra("searchText");
            // The tab must be within the pager's adapter pages and the broadcast must be for the
            // current search text, so stale broadcasts for an older query do nothing.
            if (
                    selectTab >= 0
                            && selectTab <= ImagePresenter.getViewPager(this.presenter).getAdapter().getCount() - 1
                            && ImagePresenter.getSearchModel(this.presenter).searchText.equals(searchText)) {
                // false switches without the page animation.
                ImagePresenter.getViewPager(this.presenter).setCurrentItem(selectTab, false);
            }
        }
    }
}
