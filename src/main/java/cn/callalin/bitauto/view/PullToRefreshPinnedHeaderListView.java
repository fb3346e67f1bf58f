/*
 * Supplies a PinnedHeaderListView as the refreshable child of PullToRefreshBase, which handles the
 * pull gesture around it.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

/**
 * The brand index's list, pulled down to refresh.
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshBase<PinnedHeaderListView> {

    public PullToRefreshPinnedHeaderListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
        // Built from the context alone, so the XML attributes do not reach the inner list.
        return new PinnedHeaderListView(context);
    }
}
