/*
 * Decides whether a message is too old to retract, meaning more than two minutes have passed since
 * it was sent, and shows the toast the providers use to refuse such a delete.
 */
package cn.callalin.android.im.ui.provider;

import android.support.annotation.NonNull;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.im.model.UIMessage;

public class DeleteMessageUtils {
    private static long TIME_OUT_THRESHOLD = 2 * 60 * 1000L;

    @NonNull
    public static boolean isTimeOut(UIMessage message) {
        // The comparison is strict. A message sent 120000 ms ago can still be deleted, while one
        // sent 120001 ms ago is timed out.
        return System.currentTimeMillis() - message.getSentTime() > TIME_OUT_THRESHOLD;
    }

    public static void showTimeOutToast() {
        ToastUtils.showToast(AppConfig.getContext().getString(R.string.mcim__delete_timeout));
    }
}
