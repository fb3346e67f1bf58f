/*
 * Reuses the captcha screen for SMS login. Instead of checking the captcha alone, submitting sends
 * the phone number, captcha id, typed code and skip flag to AccountApi to send the login SMS. The
 * caller starts the screen through start() with request code 10 and receives result code 9 with
 * the CheckSmsResponse. When the skip flag is set, that request is sent once with an empty code as
 * soon as the screen is set up.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CaptchaResponse;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.task.ApiTask;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.task.BaseApiTask;
import cn.callalin.android.core.utils.HandlerUtils;

/**
 * 短信登录验证码
 */
public class PopupCaptchaLoginActivity extends PopupCaptchaActivity {

    private boolean skipCaptcha;
    private String phoneNumber;

    /**
     * Puts the response under the same "__captcha_response__" key the parent reads in afterViews,
     * plus the phone number and skip flag for this subclass.
     */
    public static void start(Activity activity, CaptchaResponse captchaResponse, String phoneNumber, boolean skipCaptcha) {
        Intent intent = new Intent(activity, PopupCaptchaLoginActivity.class);

        intent.putExtra("__captcha_response__", captchaResponse);
        intent.putExtra("__extra_phone_number__", phoneNumber);
        intent.putExtra("__extra_skip_captcha__", skipCaptcha);

        activity.startActivityForResult(intent, 10);
    }

    /**
     * The phone number and skip flag are read after super.afterViews. That call only loads the
     * image and builds no task, so createVerifyTask sees both fields already set.
     */
    @Override
    public void afterViews() {
        super.afterViews();

        Intent intent = getIntent();
        if (intent != null) {
            skipCaptcha = intent.getBooleanExtra("__extra_skip_captcha__", false);
            phoneNumber = intent.getStringExtra("__extra_phone_number__");
        }
        // With skipping on, the SMS request goes out at once with an empty code, while the captcha
        // image loaded by the parent stays on screen.
        if (skipCaptcha) {
            ApiExecutor.execute(createVerifyTask(""));
        }
    }

    @Override
    protected BaseApiTask createVerifyTask(String captchaCode) {
        return new SmsLoginTask(this, captchaResponse, phoneNumber, captchaCode, skipCaptcha);
    }

    private static class SmsLoginTask extends ApiTask {

        private String code;
        private String phoneNumber;
        private CaptchaResponse captchaResponse;
        private boolean skipCaptcha;

        private AccountApi apiClient = new AccountApi();

        private SmsLoginTask(PopupCaptchaLoginActivity activity, CaptchaResponse captchaResponse, String phoneNumber, String code, boolean skipCaptcha) {
            super(activity, "验证");

            this.captchaResponse = captchaResponse;
            this.code = code;
            this.phoneNumber = phoneNumber;
            this.skipCaptcha = skipCaptcha;
        }

        @Override
        public Object request() throws Exception {
            return requestSmsLogin();
        }

        public CheckSmsResponse requestSmsLogin() throws Exception {
            // Sends the captcha id from the response, not the whole response, along with the code
            // and the skip flag.
            return apiClient.sendLoginSms(phoneNumber, captchaResponse.getCaptchaId(), code, skipCaptcha);
        }

        @Override
        public void onApiSuccess(Object result) {
            handleSmsLoginResult((CheckSmsResponse) result);
        }

        /**
         * Result code 9 and the "__extra_sms_response__" key are what
         * LoginSmsActivity.onActivityResult checks for.
         */
        public void handleSmsLoginResult(CheckSmsResponse response) {
            Intent intent = new Intent();
            intent.putExtra("__extra_sms_response__", response);
            getActivity().setResult(9, intent);
            getActivity().finish();
        }

        /**
         * Same 20011 handling as the parent's VerifyTask: the captcha reloads and the exception
         * message becomes the title.
         */
        @Override
        public void onApiFailure(Exception exception) {
            if (exception instanceof ApiException) {
                final ApiException apiException = (ApiException) exception;
                if (apiException.getErrorCode() == 20011) { // 刷新验证码并显示错误信息
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ((PopupCaptchaLoginActivity) getActivity()).loadCaptcha(apiException.getMessage());
                        }
                    });
                }
            }
        }
    }

}
