/*
 * Click handler that finishes the given activity, doing nothing when the activity is null or
 * already finishing, so repeated clicks do not call finish again.
 */
package app.profile;

import android.app.Activity;
import android.view.View;

public class FinishActivityListener implements View.OnClickListener {
    public final TitleBar titleBar;
    public final Activity activity;

    public FinishActivityListener(TitleBar titleBar, Activity activity) {
        this.titleBar = titleBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        activity.finish();
    }
}
