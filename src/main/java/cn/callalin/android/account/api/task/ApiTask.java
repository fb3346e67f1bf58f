/*
 * Adapts BaseApiTask's start, failure and finish hooks for account screens. When the task's
 * activity is an AccountBaseActivity, that activity's own loading dialog is shown and hidden;
 * otherwise the base class handles both. Every failure becomes a toast.
 */
package cn.callalin.android.account.api.task;

import android.app.Activity;

import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.core.api.task.BaseApiTask;
import cn.callalin.android.core.ui.ToastUtils;

/**
 * An account API task: on an account screen it shows that screen's loading dialog while it runs,
 * and a failure is shown as a toast with the server's message.
 */
public abstract class ApiTask extends BaseApiTask {
    /**
     * Kept here as well as passed to the base constructor, because the loading text and the
     * failure text are both built from it.
     */
    private final String actionName;

    public ApiTask(Activity activity, String actionName) {
        super(activity, actionName);
        this.actionName = actionName;
    }

    @Override
    public void onApiStarted() {
        Activity activity = getActivity();
        if (activity instanceof AccountBaseActivity) {
            ((AccountBaseActivity) activity).showLoading(actionName + "中…");
        } else {
            super.onApiStarted();
        }
    }

    @Override
    public void onApiFailure(Exception exception) {
        // The text is the action name, a fixed suffix and the exception's message. A null message
        // shows as "null" through string concatenation.
        ToastUtils.showToast(actionName + "失败：" + exception.getMessage());
    }

    @Override
    public void onApiFinished() {
        Activity activity = getActivity();
        if (activity instanceof AccountBaseActivity) {
            ((AccountBaseActivity) activity).hideLoading();
        } else {
            super.onApiFinished();
        }
    }
}
