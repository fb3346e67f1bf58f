/*
 * Callback that ListenerList applies to a CountListener: it passes on the count held by the
 * runnable and logs it.
 */
package app.profile;

import app.event.ListenerList;
import app.util.Logger2;

public class ProfileTaskCallback implements ListenerList.Callback<TaskQueue.CountListener> {
    public final ProfileCountRunnable runnable;

    public ProfileTaskCallback(ProfileCountRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean apply(TaskQueue.CountListener l) {
        l.onCountChanged(runnable.count);
        Logger2.e("UserProfile Task count:" + runnable.count);
        return false;
    }
}
