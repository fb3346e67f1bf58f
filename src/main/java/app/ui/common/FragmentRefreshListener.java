/*
 * Forwards a StateLayout refresh tap to the owning LazyLoadFragment's onLoadViewRefresh, which
 * does nothing unless overridden.
 */
package app.ui.common;

import cn.callalin.android.core.widget.StateLayout;

public class FragmentRefreshListener implements StateLayout.OnRefreshListener {
    public final LazyLoadFragment fragment;

    public FragmentRefreshListener(LazyLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onLoadViewRefresh();
    }
}
