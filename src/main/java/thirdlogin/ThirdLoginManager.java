/*
 * Entry points for third-party login. startLogin clears the platform's session and starts its
 * login; createRequest turns user info into a ThirdLoginRequest; executeSubmit hands the
 * submission to CallalinConfig.execute as a ThirdLoginSubmitTask, which either completes login or
 * opens phone binding. buildRequest and submitThirdLogin only delegate to createRequest and
 * executeSubmit.
 */
package thirdlogin;

import android.app.Activity;
import android.support.annotation.RestrictTo;

import app.util.Logger2;
import app.util.ThreadUtils;

import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.callalin_share_sdk.data.MCUserInfo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ThirdLoginManager {

    /**
     * 构造第三方登录的请求数据
     */
    public static ThirdLoginRequest buildRequest(MCUserInfo userInfo, String thirdParty, String appId) {
        return createRequest(userInfo, thirdParty, appId);
    }

    /**
     * 构造第三方登录的请求数据
     */
    public static ThirdLoginRequest createRequest(MCUserInfo userInfo, String thirdParty, String appId) {
        ThirdLoginRequest request = new ThirdLoginRequest();
        request.setAppId(appId);
        request.setThirdParty(thirdParty);
        // userInfo must be non-null. Its fields are copied as is, so a null open id, union id,
        // avatar or nickname stays null in the request.
        request.setOpenId(userInfo.getOpenId());
        request.setUnionId(userInfo.getUnionId());
        request.setAvatar(userInfo.getAvatar());
        // Gender is optional; when present, the enum constant's name() string is stored, not its
        // ordinal or a display label.
        if (userInfo.getGender() != null) {
            request.setGender(userInfo.getGender().name());
        }
        request.setNickname(userInfo.getNickname());
        return request;
    }

    public static void submitThirdLogin(Activity activity, ThirdLoginRequest thirdLoginRequest, int requestCode, LoginModel loginModel) {
        executeSubmit(activity, thirdLoginRequest, requestCode, loginModel);
    }

    /**
     * 开始第三方登录
     */
    public static boolean startLogin(Activity activity, int requestCode, LoginModel loginModel, LoginPlatform loginPlatform) {
        // Without a LoginModel the flow cannot continue, so the failure is logged and toasted, and
        // false tells the caller that login was not started.
        if (loginModel == null) {
            Logger2.w("ThirdLoginManager", "loginModel 不能为空");
            ThreadUtils.toast("登录失败，请重试");
            return false;
        }
        // Any previous session on the platform is cleared before a new login starts. The
        // LoginStartCallback receives the platform's result and carries the model, activity and
        // request code.
        loginPlatform.logout();
        loginPlatform.login(activity, new LoginStartCallback(loginPlatform, loginModel, activity, requestCode));
        // true only means the platform login was started, not that it succeeded.
        return true;
    }

    /**
     * 提交第三方数据，跳转到绑定手机
     */
    public static void executeSubmit(Activity activity, ThirdLoginRequest request, int requestCode, LoginModel loginModel) {
        Logger2.i("devuser", "开始提交第三方数据至服务器");
        CallalinConfig.execute(new ThirdLoginSubmitTask(request, loginModel, activity, requestCode));
    }
}
