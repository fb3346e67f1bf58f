/*
 * Builds a tab bar from the controller's source configs and keeps it in step with them.
 * Construction registers a TabResetListener, so every source-list change rebuilds the tabs. The
 * first rebuild that has a TabView also creates the presenter and a TabSelectListener that marks
 * the selected source's tab. With no configs, it falls back to the invisible config, hides the tab
 * view and resets the controller.
 */
package app.source;

import android.view.View;

import app.presenter.TabPresenter;
import cn.callalin.android.core.utils.CollectionUtils;
import app.view.TabView;

import cn.callalin.android.saturn.newly.channel.mvp.model.TabModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 按数据源配置生成Tab，并随数据源选中状态同步
 *
 * @param <DataType> item类型
 */
public class TabController<DataType> {

    /**
     * Configs whose id matches this, ignoring case, stay in the controller and load like any
     * other, but they get no tab.
     */
    public static final String INVISIBLE_TAB_ID = "__tab_controller_invisible_tab__";

    public final TabView tabView;
    public final DataListener<DataType> listener;
    public final DataSourceController<DataType> controller;
    public final SourceConfig<DataType> config;

    public DataListener<DataType> tabListener;
    public TabPresenter tabBar;

    public static DataSourceController getController(TabController tabController) {
        return tabController.controller;
    }

    public static void rebuildTabs(TabController tabController) {
        tabController.buildTabs();
    }

    public TabController(TabView tabView, SourceConfig<DataType> invisibleConfig, DataSourceController<DataType> controller) {
        this.controller = controller;
        this.tabView = tabView;
        this.config = invisibleConfig;
        listener = new TabResetListener(this);
        controller.addListListener(listener);
    }

    private void buildTabs() {
        // getConfigs returns a copy, so adding the fallback config here changes nothing until
        // setConfigList stores it.
        List<SourceConfig<DataType>> configs = controller.getConfigs();

        // 没有配置时使用不可见的默认数据源，并隐藏Tab
        if (CollectionUtils.isEmpty(configs)) {
            configs = new ArrayList<>();
            configs.add(config);
            if (tabView != null) {
                tabView.getView().setVisibility(View.GONE);
            }
            controller.setConfigList(configs);
            controller.reset();
        }

        TabModel model = new TabModel();

        for (SourceConfig<DataType> config : configs) {
            if (config.getId().equalsIgnoreCase(INVISIBLE_TAB_ID)) {
                continue;
            }
            // Tab names are the config ids themselves, which lets setSelected find a tab by id.
            model.getTabNames().add(config.getId());
            model.getOnClickListeners().add(new TabClickListener(this, config));
        }

        if (tabView != null) {
            if (tabBar == null) {
                tabBar = new TabPresenter(tabView);
            }

            tabBar.bind(model);

            // Marks the first config's tab at each rebuild, even when that config is the hidden
            // one or another source is selected.
            tabBar.setSelected(configs.get(0).getId());

            // One presenter and one select listener serve every rebuild.
            if (tabListener == null) {
                tabListener = new TabSelectListener(this, tabBar);
                controller.addListListener(tabListener);
            }
        }
    }
}
