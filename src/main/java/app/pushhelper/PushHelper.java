/*
 * showPush builds and posts one notification per push, keyed by the given tag and an id taken from
 * the push id; getMetaData reads values from the app's manifest meta-data. Both are static and
 * need only a Context.
 */
package app.pushhelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.callalin.android.push.data.PushData;

/**
 * Shows pushes as notifications and reads the push services' settings from the manifest.
 */
public final class PushHelper {

    /**
     * Also used as the notification channel id on API 26 and above.
     */
    public static final String CHANNEL_ID = "push";
    public static final String EXTRA_PUSH_DATA = "push_data";

    private PushHelper() {
    }

    /**
     * Posts the push as a notification; tapping it opens the app with the push attached.
     */
    public static void showPush(Context context, PushData pushData, String tag) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification service or push data nothing is shown.
        if (manager == null || pushData == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs a channel; creating one whose id already exists
            // leaves it as it is, so this runs on every push.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            // An empty intent is used when the package has no launcher activity, so the push data
            // still has somewhere to go.
            launch = new Intent();
        }
        launch.putExtra(EXTRA_PUSH_DATA, pushData);
        // The same push id gives the same id, so a repeated push replaces the earlier notification
        // and its PendingIntent; without a push id, the low 32 bits of the clock give a new one.
        int id = pushData.getPushId() != null ? pushData.getPushId().hashCode() : (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        Notification notification = builder
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(pushData.getTitle())
                .setContentText(pushData.getContent())
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // The tag and id together identify the notification; posting the same pair again replaces
        // it.
        manager.notify(tag, id, notification);
    }

    /**
     * A manifest meta-data value as text. Numeric ids are written with a prefix (e.g. "_2882303")
     * so they stay text; the prefix is dropped here. Null when absent.
     */
    public static String getMetaData(Context context, String key, String prefix) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return null;
            }
            // String.valueOf gives text for any stored type, e.g. an Integer 5 becomes "5".
            String value = String.valueOf(info.metaData.get(key));
            // E.g. prefix "_" and value "_123" give "123"; a value without the prefix, or a null
            // prefix, comes back unchanged.
            if (prefix != null && value.startsWith(prefix)) {
                value = value.substring(prefix.length());
            }
            return value;
        } catch (PackageManager.NameNotFoundException e) {
            // Treated the same as an absent key.
            return null;
        }
    }
}
