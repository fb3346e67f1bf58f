/*
 * Main-thread end of a violation query on ViolationQueryActivity. It clears the loading and
 * pending refresh flags, drops the result if the activity is destroyed, and otherwise either
 * refreshes the views or hides the spinner and shows the failure's message as a toast.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Handler;
import android.os.Message;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.xiaomi.android.wz.loader.ViolationResult;

/**
 * Ends a violation load on the screen: what 7 shows the records (and, for a load the user asked
 * for, says so); any other what is the error code of a failed load, whose message is shown.
 */
final class MessageHandler extends Handler {

    private final ViolationQueryActivity activity;

    MessageHandler(ViolationQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both flags are cleared before the destroyed check, so a result that arrives late still
        // releases the loading state.
        activity.loading = false;
        activity.refreshPending = false;
        if (activity.destroyed) {
            return;
        }
        if (msg.what == 7) {
            activity.refreshViews();
            // A non-null obj on what 7 marks a load the user asked for. Only those loads show the
            // updated toast.
            if (msg.obj != null) {
                ToastUtils.showToast("违章信息已更新");
            }
        } else {
            activity.hideLoading();
            activity.setLoadingState(false);
            // For every what except 7, obj must be a ViolationResult, or this cast throws.
            ToastUtils.showToast(((ViolationResult) msg.obj).getMessage());
        }
    }
}
