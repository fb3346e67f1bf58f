/*
 * Carries what an avatar view needs: the user record, an identity value, a widget image URL, a
 * profile-display config, a page name and a live-host flag. Each constructor fills these from a
 * different source, either a user record, a topic list item, or the signed-in account plus its
 * user JSON, and the setters let callers change any field later. Only the account-based
 * constructor sets showUserProfileConfig, and no constructor sets pageName or isLiveHost.
 */
package cn.callalin.android.saturn.model;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.sdk.data.UserJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.user.config.ShowUserProfileConfig;
import cn.callalin.android.user.data.UserInfo;

public class AvatarModel implements SaturnModel {

    /**
     * Copied from the source's identity at construction, except in the account-based constructor,
     * which sets it to 0.
     */
    private int userIdentity;
    private String pageName;
    private boolean isLiveHost;
    private UserSimpleJsonData user;
    private ShowUserProfileConfig showUserProfileConfig;
    private String avatarWidgetUrl;

    public AvatarModel(UserSimpleJsonData userSimpleJsonData) {
        // This constructor does not check for null, so a null argument throws NullPointerException
        // on this first read.
        this.userIdentity = userSimpleJsonData.getIdentity();
        this.user = userSimpleJsonData;
        this.avatarWidgetUrl = user.getAvatarWidgetUrl();
    }

    public String getAvatarWidgetUrl() {
        return avatarWidgetUrl;
    }

    public void setAvatarWidgetUrl(String avatarWidgetUrl) {
        this.avatarWidgetUrl = avatarWidgetUrl;
    }

    /**
     * Leaves every field at its default (null, 0 or false) for callers that fill the model through
     * setters.
     */
    public AvatarModel() {

    }

    public AvatarModel(TopicListJsonData topicListJsonData) {
        this.userIdentity = topicListJsonData.getIdentity();
        this.user = topicListJsonData.getUser();
        // A topic with no user gives a null widget URL instead of throwing.
        this.avatarWidgetUrl = (this.user == null) ? null : this.user.getAvatarWidgetUrl();
    }

    /**
     * Builds the user record from both arguments and a profile config from the account alone, so
     * neither argument may be null.
     */
    public AvatarModel(AuthUser authUser, UserJsonData userJsonData) {
        UserSimpleJsonData user = new UserSimpleJsonData(authUser, userJsonData);
        ShowUserProfileConfig showUserProfileConfig = new ShowUserProfileConfig();
        showUserProfileConfig.setUserInfo(new UserInfo(authUser));
        this.setUser(user);
        this.setShowUserProfileConfig(showUserProfileConfig);
        this.setUserIdentity(0);
        // The widget URL is read from userJsonData directly, not from the user record built above.
        this.setAvatarWidgetUrl(userJsonData.getAvatarWidgetUrl());
    }

    public ShowUserProfileConfig getShowUserProfileConfig() {
        return showUserProfileConfig;
    }

    public void setShowUserProfileConfig(ShowUserProfileConfig showUserProfileConfig) {
        this.showUserProfileConfig = showUserProfileConfig;
    }


    public UserSimpleJsonData getUser() {
        return user;
    }

    public void setUser(UserSimpleJsonData user) {
        this.user = user;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public boolean isLiveHost() {
        return isLiveHost;
    }

    public void setLiveHost(boolean liveHost) {
        this.isLiveHost = liveHost;
    }
}
