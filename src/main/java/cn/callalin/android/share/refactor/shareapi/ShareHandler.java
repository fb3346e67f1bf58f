/*
 * ShareController and DefaultShareLauncher both reach it through ShareManager's getShareHandler.
 * The callback may be null.
 */
package cn.callalin.android.share.refactor.shareapi;

import cn.callalin.android.share.refactor.ShareManager;

/**
 * Sends share params, whose channel is set, to that channel.
 */
public interface ShareHandler {
    void share(ShareManager.Params params, ShareCallback callback);
}
