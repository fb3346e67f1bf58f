/*
 * Holds an Activity reference and a cancel flag that callers set and read through plain accessors;
 * nothing in this class reads or changes them on its own.
 */
package account;

import android.app.Activity;

public class ActivityState {
    public boolean cancel;
    public Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
