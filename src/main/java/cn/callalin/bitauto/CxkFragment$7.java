package cn.callalin.bitauto;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

/**
 * Pull to refresh reloads the data.
 */
class CxkFragment$7 implements PullToRefreshBase.OnRefreshListener<PinnedHeaderListView> {
    final CxkFragment this$0;

    CxkFragment$7(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<PinnedHeaderListView> pullToRefreshBase) {
        this.this$0.refreshData();
    }
}
