/*
 * Reads the tab index from the item's tag, sets it on the home list (which reloads only if the tab
 * changed), then redraws the tabs through setupTabs.
 */
package cn.callalin.android.saturn.fragment;

import android.view.View;
import android.view.ViewGroup;

/**
 * A tab of the home (in the list or pinned at the top) chosen: the list shows that tab's topics;
 * from the pinned tabs the list goes back to its tabs, where those topics begin.
 */
class TabClickListener implements View.OnClickListener {

    private final HomeBodyFragment fragment;
    private final ViewGroup item;
    private final boolean isSticky;

    TabClickListener(HomeBodyFragment fragment, ViewGroup item, boolean isSticky) {
        this.fragment = fragment;
        this.item = item;
        this.isSticky = isSticky;
    }

    @Override
    public void onClick(View v) {
        fragment.headerList.setCurrentTab((Integer) item.getTag());
        fragment.setupTabs();
        if (isSticky) {
            // Only a pinned tab scrolls the list: the list jumps so that stickyIndex sits at the
            // top.
            fragment.headerList.getListView().setSelectionFromTop(HomeBodyFragment.stickyIndex, 0);
        }
    }
}
