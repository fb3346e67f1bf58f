/*
 * Builds and posts a status-bar notification for a received message, using the application context
 * from CoreConfig. On Android O and later, sendNotification first creates the notification
 * channel, because a notification posted to a channel that does not exist is not shown. It then
 * takes the title from the sender, takes the text from textOf and posts with the message's target
 * id as tag and id 0. A new message of the same conversation therefore replaces the earlier
 * notification instead of stacking.
 */
package cn.callalin.android.im.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.UserInfo;

/**
 * Shows a received message in the status bar: the sender's name and the message's text, one
 * notification per conversation.
 */
public class MuNotificationManager {
    private static final String CHANNEL_ID = "mcim";
    private static final MuNotificationManager INSTANCE = new MuNotificationManager();

    public static MuNotificationManager getInstance() {
        return INSTANCE;
    }

    /**
     * The message must not be null, since its received time and target id are read without a
     * check; a null info only changes the title.
     */
    public void sendNotification(UserInfo info, MuMessage message) {
        Context context = CoreConfig.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // An application without its own icon (0) falls back to the platform chat icon, because a
        // notification needs a valid small icon.
        int icon = context.getApplicationInfo().icon;
        // The notification is stamped with the message's received time, and auto-cancel removes it
        // once tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_action_chat)
                .setContentTitle(info != null && info.getName() != null ? info.getName() : "新消息")
                .setContentText(textOf(message))
                .setWhen(message.getReceivedTime())
                .setAutoCancel(true);
        // A null target id becomes the empty tag, so all such messages share one notification
        // slot.
        String tag = message.getTargetId() == null ? "" : message.getTargetId();
        NotificationManagerCompat.from(context).notify(tag, 0, builder.build());
    }

    /**
     * Maps content to shown text: a text message gives its own text, image and voice give fixed
     * placeholders, and any other kind, including null content, gives the empty string.
     */
    private static String textOf(MuMessage message) {
        if (message.getContent() instanceof MuTextMessage) {
            return ((MuTextMessage) message.getContent()).getContent();
        } else if (message.getContent() instanceof MuImageMessage) {
            return "[图片]";
        } else if (message.getContent() instanceof MuVoiceMessage) {
            return "[语音]";
        }
        return "";
    }
}
