package app.profile;

import app.common.ListenerList;
import app.saturn.ui.Logger2;

/**
 * Passes the snapshot count to each listener; returning false lets the dispatch go on to the next
 * listener.
 */
public class ProfileTaskCallback implements ListenerList.Callback<TaskQueue.CountListener> {
    public final ProfileCountRunnable runnable;

    public ProfileTaskCallback(ProfileCountRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean handle(TaskQueue.CountListener l) throws Exception {
        l.onCountChanged(runnable.count);
        Logger2.e("UserProfile Task count:" + runnable.count);
        return false;
    }
}
