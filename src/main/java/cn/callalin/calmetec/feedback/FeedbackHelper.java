/*
 * Starts the feedback activity from whichever page is current, falling back to the application
 * context when there is none.
 */
package cn.callalin.calmetec.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.feedback.EditFeedbackActivity;

/**
 * Opens the feedback form from the page in front.
 */
public final class FeedbackHelper {

    /**
     * Only static use; the private constructor stops instances.
     */
    private FeedbackHelper() {
    }

    public static void openFeedback() {
        Activity activity = CallalinConfig.getCurrentActivity();
        Context context = activity != null ? activity : CallalinConfig.getContext();
        Intent intent = new Intent(context, EditFeedbackActivity.class);
        // Without a current activity the start comes from the application context, which has no
        // task, so NEW_TASK is needed.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
