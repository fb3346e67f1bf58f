/*
 * Abstracts a third-party sign-in provider: login starts its flow and reports to a LoginCallback,
 * logout clears its session, and the getters supply the ids and labels used to build requests and
 * messages.
 */
package thirdlogin;

import android.app.Activity;
import android.support.annotation.Nullable;

import java.util.Map;

public interface LoginPlatform {

    void login(Activity activity, LoginCallback loginCallback);

    void logout();

    /**
     * 第三方平台的appId
     */
    String getAppId();

    /**
     * 获得第三方平台的名称
     * ”weixin"    //微信
     * ”qq-space"  //QQ
     */
    String getThirdPartyValue();

    /**
     * 第三方平台的额外参数，可以为空
     */
    @Nullable
    Map<String, String> getExtraParams();

    String getName();

    String getShareName();

    String getLoginHint();

}
