/*
 * Runs the follow-up to a successful third-party login. It records a statistics event and hands
 * the response with the submitting task's login model to ThirdLoginHelper. It then starts
 * real-name authentication from the submit task's activity when the response is not certified and
 * the model does not ask to skip it.
 */
package thirdlogin;

import stats.StatisticsManager;
import helper.ThirdLoginHelper;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.ThirdLoginResponse;

public class ThirdLoginSuccessTask implements Runnable {
    public final ThirdLoginSubmitTask submitTask;
    public final ThirdLoginResponse response;

    public ThirdLoginSuccessTask(final ThirdLoginSubmitTask submitTask, final ThirdLoginResponse response) {
        this.submitTask = submitTask;
        this.response = response;
    }

    @Override
    public void run() {
        StatisticsManager.onEvent("第三方登录成功");
        ThirdLoginHelper.handleLoginResponse(this.response, this.submitTask.loginModel);
        // Both conditions must hold; a certified response or a skip flag on the model ends the
        // task after the helper call.
        if (!this.response.isCertified() && !this.submitTask.loginModel.isSkipAuthRealName()) {
            AccountManager.getInstance().startAuthRealName(this.submitTask.activity);
        }
    }
}
