/*
 * Accepts any PullToRefreshBase; only refreshable views that are an AbsListView, such as ListView
 * or GridView, are scrolled, and others only have their refresh ended.
 */
package app.saturn.ui;

import android.widget.AbsListView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * Puts a pull-to-refresh list back to its start: no refresh running, scrolled to the top.
 */
public class ListStateHelper {

    private ListStateHelper() {
    }

    public static void resetListView(PullToRefreshBase refreshView) {
        // Runs first whatever the view type.
        refreshView.onRefreshComplete();
        if (refreshView.getRefreshableView() instanceof AbsListView) {
            ViewUtils.scrollToTop((AbsListView) refreshView.getRefreshableView());
        }
    }
}
