/*
 * Holds a titled list of tags of any element type, plus an alternate empty-state title and a
 * changeable removable flag. It supplies neither a click action nor event names.
 */
package cn.callalin.android.saturn.newly.search.mvp.model;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.newly.search.action.SearchAction;

import java.util.List;

public class SearchChildTagsModel<T> extends SearchContentModel {
    public final String title;
    public final List<T> tags;
    public final String emptyTitle;
    /**
     * This field is not final, so the remove option can be switched after construction.
     */
    public boolean removable;

    public SearchChildTagsModel(String title, List<T> tags, boolean removable) {
        this.title = title;
        this.tags = tags;
        this.removable = removable;
        this.emptyTitle = title;
    }

    public SearchChildTagsModel(String title, String emptyTitle, List<T> tags, boolean removable) {
        this.removable = removable;
        this.tags = tags;
        // An empty emptyTitle falls back to title. For example, ("Hot", "", tags, false) gives
        // emptyTitle "Hot".
        if (StringUtils.isEmpty(emptyTitle)) {
            this.emptyTitle = title;
        } else {
            this.emptyTitle = emptyTitle;
        }
        this.title = title;
    }

    @Override
    public SearchAction getAction() {
        return null;
    }

    @Override
    public String getEventName() {
        return null;
    }

    public String getChildEventName() {
        return null;
    }
}
