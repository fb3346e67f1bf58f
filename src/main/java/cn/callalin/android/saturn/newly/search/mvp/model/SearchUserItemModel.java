/*
 * Holds immutable data for a user search result; SearchCommonTopicModel also uses it as a topic's
 * author. Its click action opens the profile for userId.
 */
package cn.callalin.android.saturn.newly.search.mvp.model;

import cn.callalin.android.saturn.newly.search.action.SearchAction;
import cn.callalin.android.saturn.newly.search.action.UserProfileAction;

public class SearchUserItemModel extends SearchContentModel {
    public final String userId;
    public final String avatar;
    public final CharSequence name;
    public final int followStatus;

    public SearchUserItemModel(String userId, String avatar, CharSequence name, int followStatus) {
        this.userId = userId;
        this.avatar = avatar;
        this.name = name;
        this.followStatus = followStatus;
    }

    @Override
    public String getEventName() {
        return "搜索-搜索结果-点击用户";
    }

    @Override
    public SearchAction getAction() {
        // Each call builds a new UserProfileAction that carries only userId.
        return new UserProfileAction(userId);
    }
}
