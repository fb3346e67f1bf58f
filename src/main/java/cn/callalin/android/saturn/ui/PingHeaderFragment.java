/*
 * Supplies a fragment whose list shows a row of tabs twice: one copy as a list header row and one
 * fixed in a header area above the list. The constructor builds both tab rows from the same names
 * and registers the in-list copy with the adapter. onCreateView then places the fixed copy and
 * puts the controller's list fragment into the layout. addHeader and removeHeader edit the
 * adapter's headers and refresh it.
 */
package cn.callalin.android.saturn.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.HeaderListAdapter;
import cn.callalin.android.saturn.controller.PingListController;
import cn.callalin.android.saturn.fragment.PingListFragment;

public abstract class PingHeaderFragment extends BaseFragment {

    private final HeaderListAdapter adapter;
    private final PingListController controller;

    private final NavTabLayout tabLayoutInList;
    private final NavTabLayout tabLayoutAtTop;

    /**
     * Both tab rows get the same names in the same order; with no names both rows stay empty.
     */
    public PingHeaderFragment(HeaderListAdapter adapter, PingListController controller, String... tabNames) {
        this.adapter = adapter;
        this.controller = controller;

        tabLayoutInList = new NavTabLayout(CallalinConfig.getContext());
        for (String tabName : tabNames) {
            tabLayoutInList.addTab(tabName);
        }
        tabLayoutAtTop = new NavTabLayout(CallalinConfig.getContext());
        for (String tabName : tabNames) {
            tabLayoutAtTop.addTab(tabName);
        }
        adapter.addHeaderView(tabLayoutInList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.saturn__fragment_pin_header, null);
        ViewGroup topicHeader = (ViewGroup) ret.findViewById(R.id.topicHeader);
        // The top tab row is built once but the view can be recreated, and a view with a parent
        // cannot be added again.
        if (tabLayoutAtTop.getParent() != null) {
            ((ViewGroup) tabLayoutAtTop.getParent()).removeView(tabLayoutAtTop);
        }
        topicHeader.addView(tabLayoutAtTop);

        PingListFragment listFragment = controller.getPingListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.list, listFragment).commit();
        return ret;
    }

    public void addHeader(View header) {
        // Removing both and re-adding keeps the in-list tab row after the given header.
        adapter.removeHeaderView(header);
        adapter.removeHeaderView(tabLayoutInList);
        adapter.addHeaderView(header);
        adapter.addHeaderView(tabLayoutInList);
        adapter.notifyDataSetChanged();
    }

    public void removeHeader(View header) {
        adapter.removeHeaderView(header);
        adapter.notifyDataSetChanged();
    }

    private class TabContext {
        int index;
        int y;
    }
}
