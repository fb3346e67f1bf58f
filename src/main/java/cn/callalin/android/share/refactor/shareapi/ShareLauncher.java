/*
 * DefaultShareLauncher implements it with a list dialog. The two-argument launch passes a null
 * callback, so nobody hears how the share ends.
 */
package cn.callalin.android.share.refactor.shareapi;

import android.support.v4.app.FragmentActivity;

import cn.callalin.android.share.refactor.ShareManager;

/**
 * Lets the user pick where to share (a dialog, a fragment or a screen), then shares there.
 */
public interface ShareLauncher {

    void launch(FragmentActivity activity, ShareManager.Params params);

    void launch(FragmentActivity activity, ShareManager.Params params, ShareCallback callback);
}
