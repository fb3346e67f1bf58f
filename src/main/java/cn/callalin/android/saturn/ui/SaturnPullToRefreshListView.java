/*
 * A PullToRefreshListView under the community's own type: both constructors only pass their
 * arguments to the parent, so layouts can name this class while the parent does all the work.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

/**
 * The community's pull-to-refresh list.
 */
public class SaturnPullToRefreshListView extends PullToRefreshListView {

    public SaturnPullToRefreshListView(Context context) {
        super(context);
    }

    public SaturnPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
