/*
 * Pairs tag detail data with a display title for a selectable tag row. It returns no SearchAction,
 * but it does report its own event name.
 */
package cn.callalin.android.saturn.newly.search.mvp.model;

import cn.callalin.android.saturn.newly.search.action.SearchAction;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

public class SearchSelectableTagModel extends SearchContentModel {
    public final TagDetailJsonData tag;
    public final CharSequence title;

    public SearchSelectableTagModel(TagDetailJsonData tag, CharSequence title) {
        this.tag = tag;
        this.title = title;
    }

    @Override
    public SearchAction getAction() {
        return null;
    }

    @Override
    public String getEventName() {
        return "搜索标签－搜索结果－点击标签";
    }
}
