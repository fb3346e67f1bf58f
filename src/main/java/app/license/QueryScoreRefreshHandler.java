/*
 * Pull-to-refresh handler that keeps the default pull check and starts a data load on the query
 * score list activity.
 */
package app.license;

import android.view.View;

import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;
import cn.callalin.calmetec.weizhang.activity.QueryScoreListActivity;

import app.calmetec.util.EventTracker;

/**
 * 下拉刷新
 */
public class QueryScoreRefreshHandler extends PtrDefaultHandler {
    public final QueryScoreListActivity activity;

    public QueryScoreRefreshHandler(QueryScoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return super.checkCanDoRefresh(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The activity's refreshing flag, set before loadData, blocks a second load and a second
        // tracking event while one is already running.
        if (QueryScoreListActivity.isRefreshing(activity)) {
            return;
        }
        QueryScoreListActivity.setRefreshing(activity, true);
        QueryScoreListActivity.loadData(activity);
        // 下拉刷新统计
        EventTracker.LicenseQueryEvents.pullRefresh();
    }
}
