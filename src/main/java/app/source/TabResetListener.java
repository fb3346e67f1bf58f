/*
 * List listener that each TabController registers at construction. Every onListChanged rebuilds
 * that controller's tabs; shouldIntercept returns false and onSelected does nothing.
 */
package app.source;

import java.util.List;

public class TabResetListener implements DataListener {

    public final TabController tabController;

    public TabResetListener(TabController tabController) {
        this.tabController = tabController;
    }

    @Override
    public boolean shouldIntercept(SourceData data) {
        return false;
    }

    @Override
    public void onSelected(SourceData data) {

    }

    @Override
    public void onListChanged(List configs) {
        TabController.rebuildTabs(tabController);
    }
}
