/*
 * Click handler that TabController builds for each tab; a click calls select on the data source
 * controller with this tab's config id.
 */
package app.source;

import android.view.View;

/**
 * 点击后选择指定数据源
 */
public class TabClickListener implements View.OnClickListener {

    public final TabController tabController;
    public final SourceConfig config;

    public TabClickListener(TabController tabController, SourceConfig config) {
        this.tabController = tabController;
        this.config = config;
    }

    @Override
    public void onClick(View view) {
        TabController.getController(tabController).select(config.getId());
    }
}
