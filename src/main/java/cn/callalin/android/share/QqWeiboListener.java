/*
 * Click handler for the Tencent Weibo button. It fills TencentWeibo's share params from the
 * panel's text and image path, hands the caller's listener to that platform, starts the share and
 * then finishes the panel.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.share.model.ShareParams;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * Shares the panel's text and picture on Tencent Weibo.
 */
final class QqWeiboListener implements View.OnClickListener {
    private final Activity activity;
    private final ShareParams shareParams;
    private final PlatformActionListener listener;

    QqWeiboListener(Activity activity, ShareParams shareParams, PlatformActionListener listener) {
        this.activity = activity;
        this.shareParams = shareParams;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Platform platform = ShareSDK.getPlatform(activity, TencentWeibo.NAME);
        TencentWeibo.ShareParams params = new TencentWeibo.ShareParams();
        params.text = shareParams.text;
        params.imagePath = shareParams.imagePath;
        // The listener is attached before share() so that it hears this share's outcome.
        platform.setPlatformActionListener(listener);
        platform.share(params);
        // Closing does not wait for the share, so the listener is the only place its result
        // arrives.
        activity.finish();
    }
}
