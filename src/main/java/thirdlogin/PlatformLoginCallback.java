/*
 * Bridges a LoginPlatform's result to the account flow. Received user info becomes a login
 * request, which is submitted with the activity, platform and listener; cancel and error go back
 * to the caller's listener.
 */
package thirdlogin;

import android.app.Activity;

import cn.callalin.android.share.callalin_share_sdk.data.MCUserInfo;

import org.jetbrains.annotations.Nullable;

import cn.callalin.android.account.listener.LoginListener;

public final class PlatformLoginCallback implements LoginCallback {

    public final Activity activity;
    public final LoginPlatform loginPlatform;
    public final LoginListener listener;

    @Override
    public void onUserInfo(@Nullable MCUserInfo userInfo) {
        // userInfo may be null and is passed on as is. The third-party value and app id come from
        // the same platform that produced it.
        ThirdLoginManager2.submitBindRequest(ThirdLoginManager2.INSTANCE, activity, ThirdLoginManager2
                        .createLoginRequest(ThirdLoginManager2.INSTANCE, userInfo, loginPlatform.getThirdPartyValue(),
                                loginPlatform.getAppId()),
                loginPlatform, listener);
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onError(int errorCode, @Nullable Throwable throwable) {
        // The platform session is cleared before the error is reported. The errorCode is dropped,
        // so only the throwable reaches the listener.
        loginPlatform.logout();
        if (listener != null) {
            listener.onError(throwable);
        }
    }

    public PlatformLoginCallback(Activity activity, LoginPlatform loginPlatform, LoginListener listener) {
        this.activity = activity;
        this.loginPlatform = loginPlatform;
        this.listener = listener;
    }
}
