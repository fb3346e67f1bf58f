/*
 * QQ sign-in provider: login opens the QQ assist activity, the app id comes from the
 * qq_share_appKey config entry, and logout ends the session through the Tencent SDK.
 */
package thirdlogin;

import cn.callalin.android.core.utils.AppUtils;
import app.util.LifecycleDataStore;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.callalin_share_sdk.activity.BaseAssistActivity;
import cn.callalin.android.share.callalin_share_sdk.activity.QQAssistActivity;

import com.tencent.tauth.Tencent;

import java.util.Map;

public class QqLoginPlatform implements LoginPlatform {

    @Override
    public String getShareName() {
        return "qq";
    }

    @Override
    public void login(Activity activity, LoginCallback callback) {
        // The callback is pushed into LifecycleDataStore, and what push returns is passed to the
        // assist activity along with the app id, rather than the callback object itself.
        BaseAssistActivity.launch(activity, QQAssistActivity.class, LifecycleDataStore.getInstance()
                .push(callback), getAppId());
    }

    @Override
    public String getThirdPartyValue() {
        return "qq-space";
    }

    @Override
    public String getName() {
        return "QQ";
    }

    @Override
    public String getAppId() {
        return AppUtils.getConfig("qq_share_appKey", true);
    }

    @Override
    public void logout() {
        // A fresh Tencent instance is built from the configured app id and the app context, so
        // logout needs no activity; a null instance skips the logout call.
        Tencent qqAuth = Tencent.createInstance(getAppId(), CallalinConfig.getContext());
        if (qqAuth != null) {
            qqAuth.logout(CallalinConfig.getContext());
        }
    }

    @Override
    @Nullable
    public Map<String, String> getExtraParams() {
        // This always yields null, because LoginPlatformUtils.getExtraParams returns null for any
        // platform.
        return LoginPlatformUtils.getExtraParams(this);
    }

    @Override
    public String getLoginHint() {
        return "正在使用QQ登录";
    }
}
