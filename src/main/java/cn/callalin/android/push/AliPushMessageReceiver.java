/*
 * Handles Alibaba push callbacks. Notifications, messages and removals are only logged. When a
 * notification is opened, its extra string is parsed into PushData, and a successful parse is
 * passed to a NotificationOpenTask posted to the UI thread.
 */
package cn.callalin.android.push;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.push.data.PushData;
import cn.callalin.android.push.parser.PushDataParser;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class AliPushMessageReceiver extends MessageReceiver {

    @Override
    public void onNotification(Context context, String title, String summary,
                               Map<String, String> extraMap) {
        LogUtils.d("push-msg", "\u6536\u5230\u4e00\u6761\u63a8\u9001\u901a\u77e5 \uff1a " + title);
        if (extraMap == null) {
            LogUtils.d("push-msg", "extraMap is null");
        } else {
            // Each custom key and value pair is logged on its own line; a null map is reported
            // instead of iterated.
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                LogUtils.d("push-msg", "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        }
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // The try stops a null message or a failing getTitle from escaping the callback; the
        // exception text is logged instead.
        try {
            LogUtils.d("push-msg", "\u6536\u5230\u4e00\u6761\u63a8\u9001\u6d88\u606f \uff1a " + cPushMessage.getTitle());
        } catch (Exception ex) {
            LogUtils.d("push-msg", ex.toString());
        }
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary,
                                     String extraMap) {
        LogUtils.d("push-msg", "onNotificationOpened \uff1a  : " + title + " : " + summary + " : "
                + extraMap);

        final PushData pushData = PushDataParser.parse(extraMap);
        // When parsing yields null, the tap is only logged; otherwise the receiver, context and
        // data are handed to the UI thread.
        if (pushData != null) {
            CallalinConfig.postOnUiThread(new NotificationOpenTask(this, context, pushData));
        }
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        LogUtils.d("push-msg", "onNotificationRemoved \uff1a " + messageId);
    }

}
