/*
 * Receives the result of a LoginPlatform login: user info, cancellation, or an error code with its
 * cause.
 */
package thirdlogin;

import cn.callalin.android.share.callalin_share_sdk.data.MCUserInfo;

public interface LoginCallback {

    void onUserInfo(MCUserInfo userInfo);

    void onCancel();

    void onError(int errorCode, Throwable throwable);
}
