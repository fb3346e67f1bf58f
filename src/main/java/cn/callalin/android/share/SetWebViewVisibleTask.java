/*
 * Runnable run on the main thread against WeiboActivity's shared progressDialog and webView
 * fields, so worker code never touches those views directly.
 */
package cn.callalin.android.share;

import android.view.View;

/**
 * Shows the authorization page (closing the progress dialog) or hides it (on the main thread).
 */
final class SetWebViewVisibleTask implements Runnable {
    private final WeiboActivity activity;
    private final boolean visible;

    SetWebViewVisibleTask(WeiboActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            activity.progressDialog.dismiss();
        }
        // GONE rather than INVISIBLE, so the hidden page also gives up its layout space.
        activity.webView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
