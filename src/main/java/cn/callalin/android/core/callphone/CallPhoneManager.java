/*
 * Turns a PhoneCallRequest into a dial. callPhone checks the number and confirms on the current
 * activity when asked and possible. dial then records the statistics event and opens the dialer.
 */
package cn.callalin.android.core.callphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;

/**
 * Places the app's phone calls: opens the dialer with the number (after a confirm dialog when the
 * request asks for one) and counts the call in the statistics under its group.
 */
public class CallPhoneManager {

    private static final CallPhoneManager INSTANCE = new CallPhoneManager();

    public static CallPhoneManager getInstance() {
        return INSTANCE;
    }

    public void callPhone(final PhoneCallRequest request) {
        // A null request or an empty number only shows a toast, and nothing is counted.
        if (request == null || StringUtils.isEmpty(request.getPhone())) {
            ToastUtils.showToast("当前电话为空！");
            return;
        }
        Activity activity = CallalinConfig.getCurrentActivity();
        // With no usable activity the confirm step is skipped and the number is dialed at once.
        if (request.isNeedConfirm() && activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage("拨打电话 " + request.getPhone() + " ?")
                    .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dial(request);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            dial(request);
        }
    }

    private void dial(PhoneCallRequest request) {
        // The event id is callphone- plus the group, and the value is the label plus -extra when
        // given. Example: group shop, label home and extra 12 give callphone-shop and home-12.
        StatisticsUtils.onEvent(CallalinConfig.getContext(), "callphone-" + request.getGroup(),
                request.getLabel() + (request.getExtra() == null ? "" : "-" + request.getExtra()));
        dial(request.getPhone());
    }

    /** Opens the dialer with the number; it needs no call permission. */
    void dial(String phone) {
        Activity activity = CallalinConfig.getCurrentActivity();
        // Prefers the current activity; starting from the application context needs
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = activity != null ? activity : CallalinConfig.getContext();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Failures, such as no app handling the dial, are logged, not raised.
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.w("CallPhoneManager", e);
        }
    }
}
