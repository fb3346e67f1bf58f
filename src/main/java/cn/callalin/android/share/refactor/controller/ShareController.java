/*
 * Two-step flow: loadData hands the params straight back to the listener's onLoadDataComplete.
 * share then passes them, with the same listener acting as the ShareCallback, to the manager's
 * current share handler. The params' channel must be set before share is called, because the
 * handler reads it to pick the platform.
 */
package cn.callalin.android.share.refactor.controller;

import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.listener.ShareListeners;
import cn.callalin.android.share.refactor.shareapi.ShareCallback;

/**
 * Readies a share's data, then shares it to the channel set on its params.
 */
public class ShareController {
    private final ShareManager shareManager;

    public ShareController(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    /** The share's data travels in its params: they are ready as they are. */
    public void loadData(ShareManager.Params params, ShareListener listener) {
        listener.onLoadDataComplete(params);
    }

    public void share(ShareManager.Params params, ShareListener listener) {
        // The handler is fetched from the manager on every call, so a handler replaced on the
        // manager is used for the next share.
        shareManager.getShareHandler().share(params, listener);
    }

    /** Hears a share from its data on to its end. */
    public interface ShareListener extends ShareCallback {

        void onLoadDataComplete(ShareManager.Params params);

        void onLoadDataError(ShareManager.Params params, Throwable throwable);
    }

    /** A listener that ignores what its subclass does not override. */
    public static class ShareListenerAdapter extends ShareListeners.SimpleShareListener {
    }
}
