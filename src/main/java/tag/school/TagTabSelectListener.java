/*
 * Tab bar listener that reacts only to TagSubTab selections. It stores the tab as the selected
 * tag, redraws the tabs and reloads the topic list, so later topic loads use that tab. If the tab
 * carries an event name, the event is logged with the tag id and type. An exception while logging
 * is printed and ignored after the reload has already started.
 */
package tag.school;

import cn.callalin.android.saturn.topiclist.mvp.subtab.TagSubTab;
import tabbar.TagTabBar;
import tab.TabItem;
import cn.callalin.android.saturn.utils.EventStatistics;
import cn.callalin.android.core.utils.StringUtils;

public class TagTabSelectListener implements TagTabBar.OnTabSelectListener {

    private final TagListFragment fragment;

    public TagTabSelectListener(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabItem tab, int index) {
        if (tab instanceof TagSubTab) {
            fragment.tagParams.setSelectedTag((TagSubTab) tab);
            fragment.refreshTabs();
            fragment.reloadTopicList();
            try {
                if (StringUtils.isNotEmpty(tab.getEvent())) {
                    EventStatistics.logEvent(tab.getEvent(),
                            String.valueOf(fragment.tagParams.getTagDetailJsonData().getTagId()),
                            String.valueOf(fragment.tagParams.getTagDetailJsonData().getTagType()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
