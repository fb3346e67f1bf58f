/*
 * Receives the result of a share from a ShareSDK platform and shows the user a message for each
 * outcome through ShareSDKUIActivity.showMessage. It then forwards the same call to ShareManager's
 * panelListener if one is set. That listener is read when the result arrives, not when the share
 * starts, so one set or cleared in between is the one used.
 */
package cn.callalin.android.share;

import cn.callalin.android.share.model.ShareParams;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Tells the user how a share from the panel ended (the platform may answer off the main thread).
 */
final class PlatformListener implements PlatformActionListener {
    private final ShareSDKUIActivity activity;
    private final ShareParams shareParams;

    PlatformListener(ShareSDKUIActivity activity, ShareParams shareParams) {
        this.activity = activity;
        this.shareParams = shareParams;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // The message comes first, so the user sees it even if the caller's listener throws.
        activity.showMessage("分享成功");
        PlatformActionListener caller = ShareManager.getInstance().panelListener;
        // A null panelListener means only the message is shown.
        if (caller != null) {
            caller.onComplete(platform, action, result);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        activity.showMessage("分享失败");
        PlatformActionListener caller = ShareManager.getInstance().panelListener;
        if (caller != null) {
            caller.onError(platform, action, throwable);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        activity.showMessage("已取消分享");
        PlatformActionListener caller = ShareManager.getInstance().panelListener;
        if (caller != null) {
            caller.onCancel(platform, action);
        }
    }
}
