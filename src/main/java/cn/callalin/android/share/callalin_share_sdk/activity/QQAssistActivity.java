/*
 * QQ sign-in screen. login creates a Tencent instance for the app id and starts the QQ login with
 * this activity as its listener. The login's result comes back in onActivityResult and is handed
 * to the SDK, which then calls onComplete, onError or onCancel. Each of these reports through the
 * base class's notify methods.
 */
package cn.callalin.android.share.callalin_share_sdk.activity;

import android.content.Intent;

import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.share.callalin_share_sdk.data.MCUserInfo;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Signs the user in with QQ; the answer's open id, nickname, picture and gender become the user.
 */
public class QQAssistActivity extends BaseAssistActivity implements IUiListener {

    @Override
    protected void login() {
        Tencent tencent = Tencent.createInstance(appId, getApplicationContext());
        if (tencent == null) {
            // A null instance is reported as error code 0.
            notifyError(0, new Throwable("QQ登录失败"));
            return;
        }
        tencent.login(this, "all", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the SDK never receives the login's result, and none of the
        // listener methods run.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object response) {
        // The answer is cast to JSONObject. optString with a null fallback leaves absent fields
        // null.
        JSONObject json = (JSONObject) response;
        MCUserInfo userInfo = new MCUserInfo();
        userInfo.setOpenId(json.optString("openid", null));
        userInfo.setNickname(json.optString("nickname", null));
        userInfo.setAvatar(json.optString("figureurl_qq_2", null));
        String gender = json.optString("gender");
        // The gender text is matched against the two literal strings. Anything else, including a
        // missing field (optString gives ""), becomes Unknown.
        userInfo.setGender("男".equals(gender) ? Gender.Male : "女".equals(gender) ? Gender.Female : Gender.Unknown);
        notifyUserInfo(userInfo);
    }

    @Override
    public void onError(UiError error) {
        notifyError(error.errorCode, new Throwable(error.errorMessage));
    }

    @Override
    public void onCancel() {
        notifyCancel();
    }
}
