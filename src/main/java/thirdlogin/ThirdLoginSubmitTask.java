/*
 * Submits third-party login data to the server and acts on the reply. An already bound account is
 * finished by posting a LoginSuccessTask. An unbound one opens the phone validation screen for a
 * result, carrying the login model and the third-party ids. Any failure in either path is logged
 * and shown as a toast.
 */
package thirdlogin;

import android.app.Activity;
import android.content.Intent;

import app.util.Logger2;
import app.util.ThreadUtils;

import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.account.api.data.ThirdLoginResponse;
import cn.callalin.android.account.data.LoginModel;

import api.ThirdLoginApi;

public final class ThirdLoginSubmitTask implements Runnable {

    public final ThirdLoginRequest request;
    public final LoginModel loginModel;
    public final Activity activity;
    /**
     * Passed to startActivityForResult, so the validation result comes back to the activity under
     * this code.
     */
    public final int requestCode;

    public ThirdLoginSubmitTask(ThirdLoginRequest request, LoginModel loginModel, Activity activity, int requestCode) {
        this.request = request;
        this.loginModel = loginModel;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        try {
            ThirdLoginApi thirdLoginApi = new ThirdLoginApi();
            ThirdLoginResponse loginResponse = thirdLoginApi.submit(request);
            if (loginResponse.isBind()) {
                Logger2.i("devuser", "第三方数据已绑定，登录成功");
                ThreadUtils.post(new LoginSuccessTask(this, loginResponse));
            } else {
                Logger2.i("devuser", "第三方数据未绑定，开始绑定");
                CheckSmsResponse checkSmsResponse = new CheckSmsResponse();
                // The model's check type wins; without one, CheckType.TRUE is used.
                if (loginModel.getCheckType() != null) {
                    checkSmsResponse.setCheckType(loginModel.getCheckType());
                } else {
                    checkSmsResponse.setCheckType(CheckType.TRUE);
                }
                ValidationActivity.Builder builder = new ValidationActivity.Builder(activity);
                builder.setFrom(2);
                builder.setCheckSmsResponse(checkSmsResponse);
                builder.setTitle("绑定手机");
                // The extras are added to the builder's intent: the LoginModel, plus the open id,
                // union id and third-party value from the submitted request.
                Intent intent = builder.build();
                intent.putExtra("__key_extra_model__", loginModel);
                intent.putExtra("__open_id__", request.getOpenId());
                intent.putExtra("__union_id__", request.getUnionId());
                intent.putExtra("__third_party__", request.getThirdParty());
                // This call runs on whatever thread executes the task, not through
                // ThreadUtils.post as the success branch does.
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            // Any exception ends here, including one from a null response or a null loginModel. It
            // is logged, then toasted with its message appended, and the caller gets no other
            // signal.
            Logger2.error("Exception", e);
            ThreadUtils.toast("向服务器注册失败:" + e.getMessage());
        }
    }
}
