/*
 * PlatformActionListener for a Sina Weibo share. Once the share completes, it follows each named
 * account on the platform it was built with. Errors and cancels are ignored.
 */
package cn.callalin.android.share.activitys;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * After a share to Sina Weibo, follows the accounts the caller named.
 */
final class SinaFollowListener implements PlatformActionListener {
    private final Activity activity;
    private final String[] followNames;
    private final Platform platform;

    SinaFollowListener(Activity activity, String[] followNames, Platform platform) {
        this.activity = activity;
        this.followNames = followNames;
        this.platform = platform;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // A null name list, or any completed action other than a share, does nothing.
        if (action == Platform.ACTION_SHARE && followNames != null) {
            // The listener is cleared before following so that this listener hears no further
            // actions. The stored platform is used, not the callback's argument.
            this.platform.setPlatformActionListener(null);
            for (String name : followNames) {
                this.platform.followFriend(name);
            }
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
