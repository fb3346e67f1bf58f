/*
 * A SearchAction that opens a user's profile. It wraps the user id in a new UserInfo, puts that
 * into a ShowUserProfileConfig and starts the profile activity from the current activity.
 */
package cn.callalin.android.saturn.newly.search.action;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.user.activity.UserProfileActivity;
import cn.callalin.android.user.config.ShowUserProfileConfig;
import cn.callalin.android.user.data.UserInfo;

/**
 * Opens the profile of a user found by the search.
 */
public class UserProfileAction implements SearchAction {

    private final String userId;

    public UserProfileAction(String userId) {
        this.userId = userId;
    }

    @Override
    public void execute() {
        // Only the id is filled in; every other UserInfo field is left as a new instance has it.
        UserInfo userInfo = new UserInfo();
        userInfo.setCallalinId(userId);
        ShowUserProfileConfig config = new ShowUserProfileConfig();
        config.setUserInfo(userInfo);
        UserProfileActivity.start(AppConfig.getCurrentActivity(), config, null);
    }
}
