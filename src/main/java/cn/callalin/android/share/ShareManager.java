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

import java.util.Map;

/**
 * Shares a page straight to one platform: the params give its "title", "description", "url" and
 * "iconUrl"; the listener hears how the platform's share ended.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void share(String shareKey, ShareType shareType, Map<String, String> params, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(CallalinConfig.getContext(), platformName(shareType));
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.title = params.get("title");
        shareParams.text = params.get("description");
        shareParams.url = params.get("url");
        shareParams.imageUrl = params.get("iconUrl");
        platform.setPlatformActionListener(listener);
        platform.share(shareParams);
    }

    private static String platformName(ShareType shareType) {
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
