/*
 * Each constant pairs a ShareSDK platform name with the label the chooser shows. The platform name
 * is passed to ShareSDK.getPlatform when sharing. DefaultShareLauncher lists values() in
 * declaration order, so reordering the constants reorders the dialog's items.
 */
package cn.callalin.android.share.refactor;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Where a share goes: each channel names its share platform and the word the chooser shows.
 */
public enum ShareChannel {
    WEIXIN(Wechat.NAME, "微信好友"),
    WEIXIN_MOMENT(WechatMoments.NAME, "朋友圈"),
    /**
     * The class name is written in full because, inside this enum, the constant QQ would otherwise
     * shadow the imported QQ class.
     */
    QQ(cn.sharesdk.tencent.qq.QQ.NAME, "QQ好友"),
    QQ_ZONE(QZone.NAME, "QQ空间"),
    SINA(SinaWeibo.NAME, "新浪微博");

    private final String platform;
    private final String title;

    ShareChannel(String platform, String title) {
        this.platform = platform;
        this.title = title;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }
}
