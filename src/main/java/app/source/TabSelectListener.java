/*
 * Keeps the tab bar's marked tab equal to the selected source; onSelected marks the tab named by
 * the data's config id.
 */
package app.source;

import app.presenter.TabPresenter;

import java.util.List;

public class TabSelectListener implements DataListener {

    public final TabController tabController;
    public final TabPresenter tabBar;

    public TabSelectListener(TabController tabController, TabPresenter tabBar) {
        this.tabController = tabController;
        this.tabBar = tabBar;
    }

    @Override
    public boolean shouldIntercept(SourceData data) {
        return false;
    }


    @Override
    public void onSelected(SourceData data) {

        // Tab names are config ids, so the id alone picks the tab to mark.
        tabBar.setSelected(data.config.getId());
    }

    @Override
    public void onListChanged(List configs) {
        // Rebuilds the tabs, as the controller's TabResetListener does; the rebuild adds no listener.
        TabController.rebuildTabs(tabController);
    }
}
