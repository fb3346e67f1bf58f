/*
 * Each constant carries the numeric id it is stored or passed as, and from turns such an id back
 * into its constant by a scan of values().
 */
package cn.callalin.android.saturn.topiclist.mvp.subtab;

import tab.TabItem;

/**
 * The tabs of a tag's topic list: the hottest topics (tab id 1) or the newest (tab id 2).
 */
public enum TagSubTab implements SubTabItem, TabItem {
    HOT(1), NEW(2);

    private final int tabId;

    TagSubTab(int tabId) {
        this.tabId = tabId;
    }

    /** The tab of that id; the hottest for an id no tab has. */
    public static TagSubTab from(int tabId, long tagId) {
        // Ids are unique, so the scan's first match is the only one.
        for (TagSubTab tab : values()) {
            if (tab.tabId == tabId) {
                return tab;
            }
        }
        return HOT;
    }

    @Override
    public String getEvent() {
        return "";
    }
}
