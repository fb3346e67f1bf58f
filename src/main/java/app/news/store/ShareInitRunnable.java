/*
 * Initializes the SDK, ignoring its exceptions, then runs beforeShareInit, ShareManager.init with
 * the app context, and afterShareInit in that order. Exceptions from these three propagate.
 */
package app.news.store;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.refactor.ShareManager;
import helper.SdkInitializer;

public final class ShareInitRunnable implements Runnable {
    public ShareInitRunnable() {
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            SdkInitializer.initialize();
        } catch (Exception e) {
        }
        StartupTasks.beforeShareInit();
        ShareManager.getInstance().init(CallalinConfig.getContext());
        StartupTasks.afterShareInit();
    }
}
