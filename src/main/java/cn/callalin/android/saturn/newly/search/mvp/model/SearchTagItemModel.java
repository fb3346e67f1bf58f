/*
 * Holds immutable data for a tag search result. Its click action opens the tag detail screen for
 * tagId.
 */
package cn.callalin.android.saturn.newly.search.mvp.model;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.newly.search.action.SearchAction;
import cn.callalin.android.saturn.topiclist.activity.ChannelTagDetailActivity;

public class SearchTagItemModel extends SearchContentModel {
    public final long tagId;
    public final String icon;
    public final CharSequence title;
    public final String subTitle;

    public SearchTagItemModel(long tagId, String icon, CharSequence title, String subTitle) {
        this.tagId = tagId;
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public SearchAction getAction() {
        return new SearchAction() {
            @Override
            public void execute() {
                // The current activity is looked up when the action executes, not when it is
                // created, so the launch uses whatever activity is in front at click time.
                ChannelTagDetailActivity.launch(AppConfig.getCurrentActivity(), tagId);
            }
        };
    }

    @Override
    public String getEventName() {
        return "搜索-搜索结果-点击标签";
    }
}
