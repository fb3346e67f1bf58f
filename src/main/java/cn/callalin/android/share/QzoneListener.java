/*
 * Click handler for the QZone button. It moves the panel's text and image path into QZone's share
 * params, gives the platform the caller's listener, starts the share and then closes the panel.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.share.model.ShareParams;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

/**
 * Shares the panel's text and picture on QZone.
 */
final class QzoneListener implements View.OnClickListener {
    private final Activity activity;
    private final ShareParams shareParams;
    private final PlatformActionListener listener;

    QzoneListener(Activity activity, ShareParams shareParams, PlatformActionListener listener) {
        this.activity = activity;
        this.shareParams = shareParams;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Platform platform = ShareSDK.getPlatform(activity, QZone.NAME);
        QZone.ShareParams params = new QZone.ShareParams();
        params.text = shareParams.text;
        params.imagePath = shareParams.imagePath;
        // Attached before share() so that the caller's listener receives this share's result.
        platform.setPlatformActionListener(listener);
        platform.share(params);
        // The panel finishes right away, and success or failure is reported only through the
        // listener.
        activity.finish();
    }
}
