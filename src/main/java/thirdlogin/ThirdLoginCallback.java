/*
 * Receives the outcome of a third-party platform login. On user info, it broadcasts that the
 * platform step succeeded, builds a ThirdLoginRequest through ThirdLoginManager and submits it
 * with the activity, request code and the login model's source. On error, it logs the platform out
 * and shows a toast. Cancel does nothing.
 */
package thirdlogin;

import app.util.Logger2;
import cn.callalin.android.core.utils.StringUtils;
import app.util.ThreadUtils;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.callalin_share_sdk.data.MCUserInfo;

/**
 * 第三方登录回调
 *
 */
public final class ThirdLoginCallback implements LoginCallback {
    public final LoginPlatform platform;
    public final LoginModel loginModel;
    public final Activity activity;
    public final int requestCode;

    public ThirdLoginCallback(LoginPlatform platform, LoginModel loginModel, Activity activity, int requestCode) {
        this.platform = platform;
        this.loginModel = loginModel;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onUserInfo(MCUserInfo mcUserInfo) {
        // The broadcast goes out before the request is built, so it is sent even when building or
        // submitting fails afterwards.
        Intent intent = new Intent("cn.callalin.android.account.ACTION_INNER_THIRD_LOGIN_OK");
        intent.putExtra("third_login_platform", platform.getThirdPartyValue());
        CallalinConfig.getBroadcastSender().sendBroadcast(intent);
        try {
            ThirdLoginRequest request = ThirdLoginManager.buildRequest(mcUserInfo, platform.getThirdPartyValue(), platform.getAppId());
            request.setFrom(loginModel.getFrom());
            ThirdLoginManager.submitThirdLogin(activity, request, requestCode, loginModel);
        } catch (Exception e) {
            Logger2.error("Exception", e);
            ThreadUtils.toast("登录成功，处理失败");
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(int errorCode, Throwable error) {
        Logger2.error("ThirdLoginManager", error);
        platform.logout();
        // A null error gives an empty message, which leads to the generic retry toast. Error code
        // 8 is checked first, so its fixed message wins over any error text.
        String errorMsg = error == null ? "" : error.getMessage();
        if (8 == errorCode) {
            ThreadUtils.toast("登录失败，请检查系统设置");
        } else if (StringUtils.isEmpty(errorMsg)) {
            ThreadUtils.toast("登录失败，请重试");
        } else {
            ThreadUtils.toast(errorMsg);
        }
    }
}
