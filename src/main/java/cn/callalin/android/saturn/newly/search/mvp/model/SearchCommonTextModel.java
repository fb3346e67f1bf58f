/*
 * Wraps one string for a plain text search row, with neither a click action nor an analytics event
 * name.
 */
package cn.callalin.android.saturn.newly.search.mvp.model;

import cn.callalin.android.saturn.newly.search.action.SearchAction;

public class SearchCommonTextModel extends SearchContentModel {
    public final String text;

    public SearchCommonTextModel(String text) {
        this.text = text;
    }

    @Override
    public SearchAction getAction() {
        return null;
    }

    @Override
    public String getEventName() {
        return null;
    }
}
