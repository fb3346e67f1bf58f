/*
 * Both callbacks parse the message content with PushDataParser and drop it when the result is
 * null. Otherwise they post a task to the UI thread: PushShowTask for pass-through messages and
 * NotificationOpenTask for clicked notifications.
 */
package cn.callalin.android.push.mipush;

import android.content.Context;

import app.push.PushShowTask;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.push.NotificationOpenTask;
import cn.callalin.android.push.data.PushData;
import cn.callalin.android.push.parser.PushDataParser;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Xiaomi push messages: a pass-through message is shown as a notification; a clicked notification
 * is handled like any opened push.
 */
public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // A payload that is empty, not JSON, or has neither a title nor a link yields null and is
        // ignored without any notice.
        PushData pushData = PushDataParser.parse(message.getContent());
        if (pushData != null) {
            CallalinConfig.postOnUiThread(new PushShowTask(this, context, pushData));
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        PushData pushData = PushDataParser.parse(message.getContent());
        if (pushData != null) {
            CallalinConfig.postOnUiThread(new NotificationOpenTask(this, context, pushData));
        }
    }
}
