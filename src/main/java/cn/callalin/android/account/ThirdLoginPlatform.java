/*
 * Describes the two third-party login platforms, pairing each ShareSDK platform name with a
 * server-side value and a progress message. Static checks report whether WeChat login is set up in
 * this app and whether the WeChat app is on the device.
 */
package cn.callalin.android.account;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

public enum ThirdLoginPlatform {
    QQ(QZone.NAME, "qq-space", "正在使用QQ登录"),
    WECHAT(Wechat.NAME, "weixin", "正在使用微信登录");

    public final String platform;
    public final String thirdPartyValue;
    public final String loginMessage;

    ThirdLoginPlatform(String platform, String thirdPartyValue, String loginMessage) {
        this.platform = platform;
        this.thirdPartyValue = thirdPartyValue;
        this.loginMessage = loginMessage;
    }


    /**
     * Returns null instead of throwing when the name is null or matches no constant; valueOf is
     * case-sensitive, so "qq" yields null while "QQ" yields QQ.
     */
    public static ThirdLoginPlatform from(String name) {
        ThirdLoginPlatform parsed = null;
        try {
            parsed = valueOf(name);
        } catch (Exception e) {
            // ignore
        }
        return parsed;
    }

    public static boolean isWechatEnable() {
        boolean isEnable = false;
        try {
            Platform platform = ShareSDK.getPlatform(WECHAT.platform);
            // Because && binds tighter than ||, this passes when no platform is registered or when
            // both AppId and AppSecret are non-empty. Even then the app package must contain a
            // wxapi.WXEntryActivity class, or ClassNotFoundException leaves the result false.
            if (platform == null || !StringUtils.isEmpty(platform.getDevinfo("AppId")) && !StringUtils.isEmpty(platform.getDevinfo("AppSecret"))) {
                Class.forName(AppConfig.getPackageName() + ".wxapi.WXEntryActivity");
                isEnable = true;
            }
        } catch (ClassNotFoundException e) {
        }
        return isEnable;
    }

    public static boolean isWechatInstalled(Context context) {
        boolean isInstalled = false;
        try {
            // A NameNotFoundException means no package with that name is installed, so the result
            // stays false.
            context.getPackageManager().getApplicationInfo("com.tencent.mm", 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isInstalled;
    }
}
