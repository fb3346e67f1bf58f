/*
 * Serializable holder passed in a Bundle under its own KEY, so it can share one arguments bundle
 * with ExtraProfileConfig without the two clashing. fromBundle returns null when the bundle or the
 * key is missing. The held UserInfo is Serializable too, so the whole config can be stored.
 */
package cn.callalin.android.user.config;

import android.os.Bundle;

import java.io.Serializable;

import cn.callalin.android.user.data.UserInfo;

/**
 * Whose profile a profile page shows; hostMode marks the signed-in user's own page when the user
 * has no id.
 */
public class ShowUserProfileConfig implements Serializable {
    public static final String KEY = "__show_user_profile_config__";

    private UserInfo userInfo;
    private boolean hostMode;

    public static ShowUserProfileConfig fromBundle(Bundle bundle) {
        return bundle == null ? null : (ShowUserProfileConfig) bundle.getSerializable(KEY);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, this);
        return bundle;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isHostMode() {
        return hostMode;
    }

    public void setHostMode(boolean hostMode) {
        this.hostMode = hostMode;
    }
}
