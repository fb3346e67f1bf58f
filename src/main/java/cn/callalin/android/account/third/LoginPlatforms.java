/*
 * Maps the account server's platform names to LoginPlatform objects. The two name constants back
 * the @Platform string annotation, so lint can check that callers pass one of them. The single
 * INSTANCE returns a new platform object on each lookup.
 */
package cn.callalin.android.account.third;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import thirdlogin.LoginPlatform;
import thirdlogin.QqLoginPlatform;
import thirdlogin.WeChatLoginPlatform;

/**
 * The sign-in platforms a third-party login can go through, by their names on the account server.
 */
public final class LoginPlatforms {
    public static final String WEIXIN = "weixin";
    public static final String QQ_SPACE = "qq-space";

    public static final LoginPlatforms INSTANCE = new LoginPlatforms();

    @StringDef({WEIXIN, QQ_SPACE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Platform {
    }

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private LoginPlatforms() {
    }

    /** The platform of that name; null for a name no platform has. */
    public LoginPlatform findPlatform(@Platform String name) {
        if (WEIXIN.equals(name)) {
            return new WeChatLoginPlatform();
        }
        if (QQ_SPACE.equals(name)) {
            return new QqLoginPlatform();
        }
        // Any other name, including null, falls through to here.
        return null;
    }
}
