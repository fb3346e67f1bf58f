/*
 * DefaultShareHandler calls beforeShare before it reads the params. It then forwards ShareSDK's
 * onComplete, onError and onCancel here, passing the action code through unchanged.
 */
package cn.callalin.android.share.refactor.shareapi;

import cn.callalin.android.share.refactor.ShareManager;
import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * Hears a share: just before it goes to its platform, and how it ended there.
 */
public interface ShareCallback {

    void beforeShare(ShareManager.Params params);

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);

    /** The channel's app is not on the device. */
    void onNotInstall(ShareManager.Params params, Throwable throwable);
}
