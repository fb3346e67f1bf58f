/*
 * WeChat sign-in provider: login checks that the WeChat client is installed and opens the WeChat
 * assist activity. The app id comes from the wechat_share_appKey config entry, and logout
 * unregisters the app from the WeChat SDK.
 */
package thirdlogin;

import cn.callalin.android.core.utils.AppUtils;
import app.util.LifecycleDataStore;
import app.util.ThreadUtils;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.callalin_share_sdk.activity.BaseAssistActivity;
import cn.callalin.android.share.callalin_share_sdk.activity.WXAssistActivity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WeChatLoginPlatform implements LoginPlatform {

    @Override
    public void login(Activity activity, LoginCallback callback) {
        // Without the client there is no login to start, so a toast is shown and the method
        // returns without calling the callback.
        if (!AppUtils.isInstalled("com.tencent.mm")) {
            ThreadUtils.toast("未安装微信客户端！！");
            return;
        }
        // As in the QQ platform, the value returned by pushing the callback onto
        // LifecycleDataStore is passed along with the app id, not the callback itself.
        BaseAssistActivity.launch(activity, WXAssistActivity.class, LifecycleDataStore.getInstance()
                .push(callback), getAppId());
    }

    @Override
    public String getName() {
        return "微信";
    }

    @Override
    public String getShareName() {
        // getName and getShareName return the same label here, while the QQ platform returns
        // different strings for them.
        return "微信";
    }

    @Override
    public String getThirdPartyValue() {
        return "weixin";
    }

    @Override
    public String getAppId() {
        return AppUtils.getConfig("wechat_share_appKey", true);
    }

    @Override
    public void logout() {
        // A new IWXAPI is created from the app context and the configured app id on each logout
        // call.
        IWXAPI wxAuth = WXAPIFactory.createWXAPI(CallalinConfig.getContext(), getAppId());
        wxAuth.unregisterApp();
    }

    @Override
    @Nullable
    public Map<String, String> getExtraParams() {
        return LoginPlatformUtils.getExtraParams(this);
    }

    @Override
    public String getLoginHint() {
        return "正在使用微信登录";
    }
}
