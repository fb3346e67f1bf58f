/*
 * Holds SimpleShareListener, an implementation of ShareController.ShareListener in which every
 * method is empty. It also covers every ShareCallback step, because that listener extends
 * ShareCallback. Callers subclass it and override only the steps they need.
 * ShareController.ShareListenerAdapter is one such subclass and adds nothing.
 */
package cn.callalin.android.share.refactor.listener;

import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.controller.ShareController;
import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * Share listeners for callers that care about only part of a share.
 */
public class ShareListeners {

    /** Does nothing for each step; subclasses override what they need. */
    public static class SimpleShareListener implements ShareController.ShareListener {

        @Override
        public void onLoadDataComplete(ShareManager.Params params) {
        }

        @Override
        public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
        }

        @Override
        public void beforeShare(ShareManager.Params params) {
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }

        /**
         * Empty like the other methods, so an app that is not installed goes unnoticed unless a
         * subclass overrides this.
         */
        @Override
        public void onNotInstall(ShareManager.Params params, Throwable throwable) {
        }
    }
}
