/*
 * Entry point for sharing a page, used through a single instance. The four-argument share sends
 * the page straight to a ShareSDK platform chosen from ShareType. The three-argument share instead
 * stores the caller's listener in panelListener, packs the text into a ShareParams and starts
 * ShareSDKUIActivity, whose platform buttons do the sharing. Only one panel listener is held at a
 * time, so opening the panel again replaces the earlier listener.
 */
package cn.callalin.android.share;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.data.ShareType;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.share.model.ShareParams;

import java.util.Map;

/**
 * Shares a page straight to one platform: the params give its "title", "description", "url" and
 * "iconUrl"; the listener hears how the platform's share ended. Without a platform, the share
 * panel (ShareSDKUIActivity) opens and the user picks one.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    /** Hears how the share from the open panel ends. */
    PlatformActionListener panelListener;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keys that are missing from params leave the matching share fields null. The map itself must
     * not be null.
     */
    public void share(String shareKey, ShareType shareType, Map<String, String> params, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(CallalinConfig.getContext(), platformName(shareType));
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.title = params.get("title");
        shareParams.text = params.get("description");
        shareParams.url = params.get("url");
        shareParams.imageUrl = params.get("iconUrl");
        // The listener is attached before share() so that it hears the outcome of this call.
        platform.setPlatformActionListener(listener);
        platform.share(shareParams);
    }

    /**
     * Opens the share panel for the page named by shareKey: its text is the params' "title" and
     * "desc" (or "description"), else the app's share text, else the key.
     */
    public void share(String shareKey, Map<String, String> params, PlatformActionListener listener) {
        ShareParams shareParams = new ShareParams();
        // desc is preferred over description whenever the key is present, even with an empty
        // value: {title=A, desc=""} gives just "A" and ignores description.
        shareParams.text = join(params.get("title"),
                params.containsKey("desc") ? params.get("desc") : params.get("description"));
        // The key travels as defaultText so the panel has something to fall back on.
        shareParams.defaultText = shareKey;
        panelListener = listener;
        // The current activity is preferred so that the panel opens in its task. Without one, the
        // application context is used.
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(context, ShareSDKUIActivity.class);
        intent.putExtra("share_params", shareParams);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Puts one space between the parts only when both are present: (A, B) gives "A B", (null, B)
     * gives "B", (A, "") gives "A", and (null, null) gives "".
     */
    private static String join(String title, String desc) {
        StringBuilder text = new StringBuilder();
        if (title != null) {
            text.append(title);
        }
        if (desc != null && desc.length() > 0) {
            text.append(text.length() > 0 ? " " : "").append(desc);
        }
        return text.toString();
    }

    private static String platformName(ShareType shareType) {
        // Every ShareType not listed maps to Wechat. A null shareType throws NullPointerException
        // at the switch.
        switch (shareType) {
            case WeiXinMoment:
                return WechatMoments.NAME;
            case QQ:
                return QQ.NAME;
            case Sina:
                return SinaWeibo.NAME;
            default:
                return Wechat.NAME;
        }
    }
}
