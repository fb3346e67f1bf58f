/*
 * Serializable display config that a TagDetailJsonData carries in its config field, holding a
 * single list of tab ids.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * How a tag's page shows it: the ids of the tabs it shows, the first one opened first.
 */
public class TagConfigJsonData implements Serializable {
    /**
     * Null until set, and stored as the caller's list object rather than a copy.
     */
    private List<Integer> showTabs;

    public List<Integer> getShowTabs() {
        return showTabs;
    }

    public void setShowTabs(List<Integer> showTabs) {
        this.showTabs = showTabs;
    }
}
