/*
 * The parsed reply of a tag search. data may be null, which SearchTagFragment treats as no tags
 * found; the error fields come from BaseErrorModel.
 */
package cn.callalin.android.saturn.newly.search.data.http.model;

import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

/**
 * The answer of a tag search: the tags found.
 */
public class TagSuggestionResponse extends BaseErrorModel {

    private SearchTagListData data;

    public SearchTagListData getData() {
        return data;
    }

    public void setData(SearchTagListData data) {
        this.data = data;
    }
}
