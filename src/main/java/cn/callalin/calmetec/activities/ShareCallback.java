/*
 * Records a share event only when the share completes; errors and cancels do nothing, so the event
 * counts finished shares only.
 */
package cn.callalin.calmetec.activities;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Counts a finished share of the place page.
 */
final class ShareCallback implements PlatformActionListener {

    private final CalmetecAddressInfoActivity activity;

    ShareCallback(CalmetecAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        activity.doEvent("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
