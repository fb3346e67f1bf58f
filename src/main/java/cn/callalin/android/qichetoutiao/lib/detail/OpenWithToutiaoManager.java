/*
 * Static checks and actions around the separate app whose package is TOUTIAO_PACKAGE. Installation
 * checks query PackageManager and treat a missing package as not installed. The switch checks read
 * string preferences and count only the exact text "true". Opening a profile sends a view intent
 * pinned to that package. The download dialog sends a view intent for DOWNLOAD_URL. Every start
 * adds NEW_TASK, since the context used may not be an activity.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.Preferences;

/**
 * The standalone news app ("汽车头条") beside this one: whether it is installed or is this app,
 * opening a self-media profile in it, and the promotion that offers to download it. The promotion
 * and subscribe switches are settings of the news module (preferences), on unless turned off.
 */
public class OpenWithToutiaoManager {

    /**
     * Compared with the running app's package name and looked up in PackageManager.
     */
    public static final String TOUTIAO_PACKAGE = "cn.callalin.android.qichetoutiao";
    /**
     * Preference keys; a switch counts as set only when its stored value is exactly "true", and
     * the channel list is read as described at isChannelEnabled.
     */
    public static final String KEY_PROMOTION_DISABLED = "toutiao__promotion_disabled";
    public static final String KEY_SUBSCRIBE_HIDDEN = "toutiao__subscribe_hidden";
    public static final String KEY_DISABLED_CHANNELS = "toutiao__disabled_channels";
    private static final String DOWNLOAD_URL = "http://toutiao.sample.example/download";

    private OpenWithToutiaoManager() {
    }

    public static String getAppName() {
        return "汽车头条";
    }

    /**
     * Whether this app is the news app itself.
     */
    public static boolean isToutiaoApp(Context context) {
        return TOUTIAO_PACKAGE.equals(context.getPackageName());
    }

    /**
     * Returns null instead of throwing when the package is not installed, so callers only test for
     * null.
     */
    private static PackageInfo toutiaoPackage(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(TOUTIAO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isToutiaoInstalled(Context context) {
        // False inside the news app itself, even though its own package would be found.
        return !isToutiaoApp(context) && toutiaoPackage(context) != null;
    }

    /**
     * Whether the news app is installed in at least this version (its version code).
     */
    public static boolean isInstalledWithVersion(Context context, int minVersionCode) {
        PackageInfo info = toutiaoPackage(context);
        // Example: installed versionCode 120 with minVersionCode 120 passes, 119 fails, and no
        // package fails. Unlike isToutiaoInstalled, the news app itself is not excluded here.
        return info != null && info.versionCode >= minVersionCode;
    }

    /**
     * Users of the car owners' app (this app, not the news app) count as car owners.
     */
    public static boolean isCarOwner(Context context) {
        return !isToutiaoApp(context);
    }

    public static boolean isPromotionDisabled(Context context) {
        // The news app never promotes itself. Elsewhere only the exact string "true" disables the
        // promotion, so a missing or other value leaves it on.
        return isToutiaoApp(context) || "true".equals(Preferences.getValue(KEY_PROMOTION_DISABLED));
    }

    public static boolean isSubscribeHidden(Context context) {
        return "true".equals(Preferences.getValue(KEY_SUBSCRIBE_HIDDEN));
    }

    /**
     * Subscribing here works only in the news app itself; elsewhere the button promotes it.
     */
    public static boolean isSubscribeEnabled(Context context) {
        return isToutiaoApp(context);
    }

    /**
     * Whether the promotion of this type runs on this distribution channel (e.g. "moon471").
     */
    public static boolean isChannelEnabled(int type, String channel) {
        // The stored value is a comma-separated list of type:channel pairs.
        String disabled = Preferences.getValue(KEY_DISABLED_CHANNELS);
        // Both sides are wrapped in commas so each entry matches whole. With the list "2:a1,3:b2",
        // type 2 on channel a1 finds ",2:a1," inside ",2:a1,3:b2," and is off, while type 2 on
        // channel a finds no ",2:a," and stays on. With no stored list, every channel is on.
        return disabled == null || !("," + disabled + ",").contains("," + type + ":" + channel + ",");
    }

    /**
     * Opens the self-media profile in the news app.
     */
    public static void openTordaRia(long tordaRiaId) {
        Context context = CallalinConfig.getContext();
        // The id travels in the uri query; setPackage keeps the intent from resolving to any other
        // app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qichetoutiao://tordaria?id=" + tordaRiaId));
        intent.setPackage(TOUTIAO_PACKAGE);
        // The context comes from CallalinConfig rather than an activity, so NEW_TASK is needed to
        // start from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Offers to download the news app, telling what is there to see.
     */
    public static void showDownloadDialog(final Context context, String info) {
        // AlertDialog needs an activity context to show. The negative button only dismisses; the
        // positive one opens DOWNLOAD_URL in a new task.
        new AlertDialog.Builder(context)
                .setTitle(getAppName())
                .setMessage(info)
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
