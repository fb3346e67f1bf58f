/*
 * Item model for a sub-tab row, typed SUB_TAB, holding the tab array, the selected tab, and an ask
 * tag type and name.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.topiclist.mvp.subtab.SubTabItem;

public class SubTabViewModel extends TopicItemViewModel {
    public final SubTabItem[] subTabs;
    public final SubTabItem selectedTab;
    public final String askTagName;
    public final int askTagType;

    public SubTabViewModel(SubTabItem[] subTabs, SubTabItem selectedTab) {
        // With no ask tag the type is 0 and the name is the empty string, so askTagName is not
        // null on this path.
        this(subTabs, selectedTab, 0, "");
    }

    public SubTabViewModel(SubTabItem[] subTabs, SubTabItem selectedTab, int askTagType, String askTagName) {
        super(TopicItemType.SUB_TAB);
        this.subTabs = subTabs;
        this.selectedTab = selectedTab;
        this.askTagName = askTagName;
        this.askTagType = askTagType;
    }
}
