/*
 * Ties a progress dialog to an ApiExecutor run: shown in onApiStarted and dismissed in
 * onApiFinished, both on the UI thread.
 */
package cn.callalin.android.core.api.task;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.callalin.android.core.api.async.ApiContextTask;

/**
 * An API task of a screen that shows a progress dialog titled with what it does ("验证") while it
 * runs. Run it with ApiExecutor.
 */
public abstract class BaseApiTask extends ApiContextTask<Activity, Object> {
    private final String actionName;
    private ProgressDialog progressDialog;

    public BaseApiTask(Activity activity, String actionName) {
        super(activity);
        this.actionName = actionName;
    }

    protected Activity getActivity() {
        return get();
    }

    @Override
    public void onApiStarted() {
        // Indeterminate and not cancelable, so the user waits for the call to end.
        progressDialog = ProgressDialog.show(getActivity(), null, actionName + "中…", true, false);
    }

    @Override
    public void onApiFinished() {
        if (progressDialog != null) {
            // get throws once the activity is gone, which ends this step in ApiExecutor; a
            // finishing activity's dialog is not dismissed here.
            if (progressDialog.isShowing() && !get().isFinishing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
