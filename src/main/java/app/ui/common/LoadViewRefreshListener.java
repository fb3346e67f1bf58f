/*
 * Forwards a StateLayout refresh tap to the owning activity's onLoadViewRefresh; it is the
 * activity-side counterpart of FragmentRefreshListener.
 */
package app.ui.common;

import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.framework.video.lib.base.BaseActivity;

public class LoadViewRefreshListener implements StateLayout.OnRefreshListener {
    public final BaseActivity activity;

    public LoadViewRefreshListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.onLoadViewRefresh();
    }
}
