/*
 * Holds immutable row data for a channel search result, with an analytics event name but no click
 * action.
 */
package cn.callalin.android.saturn.newly.search.mvp.model;

import cn.callalin.android.saturn.newly.search.action.SearchAction;

public class SearchChannelItemModel extends SearchContentModel {
    public final long channelId;
    public final String icon;
    public final CharSequence title;
    public final String subTitle;

    public SearchChannelItemModel(long channelId, String icon, CharSequence title, String subTitle) {
        this.channelId = channelId;
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public SearchAction getAction() {
        // Channel rows return no SearchAction, unlike the tag, topic and user models, which each
        // build one.
        return null;
    }

    @Override
    public String getEventName() {
        return "搜索-搜索结果-点击频道";
    }
}
