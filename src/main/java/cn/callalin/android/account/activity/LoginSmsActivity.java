/*
 * Runs the SMS login screen. The user enters a phone number, a popup captcha description is
 * fetched from AccountApi, and PopupCaptchaLoginActivity is started for a result to check the
 * captcha and send the SMS. When that screen returns result code 9 with a CheckSmsResponse, the
 * response is kept in checkResponse and a countdown locks the resend button for its rest seconds.
 * Submitting the typed code then logs in with the response's SMS id, saves the user info through
 * AccountStore and finishes with RESULT_OK. Both input fields share one focus listener and one
 * text watcher, which switch the panel backgrounds and the clear buttons.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountStore;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.api.task.ApiTask;
import cn.callalin.android.account.countdown.CountdownListener;
import cn.callalin.android.account.countdown.CountdownTimer;
import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;

/**
 * 短信登录
 */
@ContentView(resName = "account__activity_login_sms")
public class LoginSmsActivity extends AccountBaseActivity implements TextWatcher, View.OnFocusChangeListener, CountdownListener {

    @ViewById(resName = "title_bar_center")
    private TextView titleView;

    @ViewById(resName = "username_input")
    private EditText usernameInput;

    @ViewById(resName = "code_input")
    private EditText codeInput;

    @ViewById(resName = "btn_resend_input")
    private Button resendInput;

    @ViewById(resName = "code_input_clear")
    private View codeInputClear;

    @ViewById(resName = "username_clear")
    private View usernameClear;

    @ViewById(resName = "username_panel_bg")
    private View usernamePanelBg;

    @ViewById(resName = "code_panel_bg")
    private View codePanelBg;

    @SystemService
    private InputMethodManager inputMethodManager;

    /**
     * Null until a CheckSmsResponse arrives in onActivityResult. doOk refuses to log in while it
     * is null, and its SMS id and rest seconds drive the login request and the countdown.
     */
    private CheckSmsResponse checkResponse;

    /**
     * Reports ticks and the finish back to this activity through CountdownListener, and those
     * callbacks update the resend button.
     */
    private CountdownTimer smsCountdown = new CountdownTimer(this);

    private String from;

    @AfterViews
    public void afterViews() {
        titleView.setText("短信登录");
        usernameInput.setOnFocusChangeListener(this);
        codeInput.setOnFocusChangeListener(this);
        usernameInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);

        // Requests the keyboard for the phone field 500 ms after the views are bound.
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(usernameInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);

        Intent intent = getIntent();

        if (intent != null) {
            from = intent.getStringExtra("__from__");
        }
    }

    /**
     * One handler serves all six ids bound by the annotation; an id not matched below falls
     * through with no action.
     */
    @Click(resName = {"title_bar_left", "btn_ok", "reg_agreement", "btn_resend_input", "code_input_clear", "username_clear"})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_left) {
            finish();
        } else if (id == R.id.btn_ok) {
            doOk();
        } else if (id == R.id.btn_resend_input) {
            // The resend button starts the captcha step, not the SMS itself; the countdown keeps
            // it disabled while the user waits.
            requestSmsCode();
        } else if (id == R.id.code_input_clear) {
            codeInput.setText("");
        } else if (id == R.id.reg_agreement) {
            Intent intent = new Intent(this, HTML5WebView.class);
            intent.putExtra("baseURL", "file:///android_asset/account__agreement.html");
            startActivity(intent);

        } else if (id == R.id.username_clear) {
            usernameInput.setText("");
        }
    }

    /**
     * Only emptiness and length are checked. The number must be exactly 11 characters, so
     * "1380000" is rejected with a toast and no request is made, and the characters are not
     * checked for digits.
     */
    private void requestSmsCode() {
        String phoneNumber = usernameInput.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        } else if (phoneNumber.length() != 11) {
            ToastUtils.showToast("请输入合法的手机号码");
            return;
        }
        // SendSmsTask fetches a captcha and opens PopupCaptchaLoginActivity; the SMS is sent from
        // that screen.
        ApiExecutor.execute(new SendSmsTask(this, phoneNumber));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on result code 9, which PopupCaptchaLoginActivity sets after sending the SMS.
        // The request code is not checked, and any other result, such as a cancel, leaves
        // checkResponse unchanged.
        if (resultCode == 9 && data != null) {
            onCheckSmsResponse((CheckSmsResponse) data.getSerializableExtra("__extra_sms_response__"));
        }
    }

    private void doOk() {
        // checkResponse is only set by a successful SMS step, so this blocks login until a code
        // has been requested.
        if (checkResponse == null) {
            ToastUtils.showToast("请先请求验证码");
            return;
        }
        String code = codeInput.getText().toString();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
        } else {
            // The SMS id from the check response ties the typed code to the SMS that was sent.
            ApiExecutor.execute(new LoginTask(this, checkResponse.getSmsId(), code));
        }
    }

    @Override
    public String getStatName() {
        return "短信登录";
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (focused) {
            if (view == usernameInput) {
                usernamePanelBg.setBackgroundResource(R.drawable.account__edit_text_bg_active);
                codePanelBg.setBackgroundResource(R.drawable.account__edit_text_bg_normal);

                if (StringUtils.isNotEmpty(usernameInput.getText().toString())) {
                    usernameClear.setVisibility(View.VISIBLE);
                }
            } else {
                usernamePanelBg.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
                codePanelBg.setBackgroundResource(R.drawable.account__edit_text_bg_active);

                if (StringUtils.isNotEmpty(codeInput.getText().toString())) {
                    codeInputClear.setVisibility(View.VISIBLE);
                }
            }

        } else {
            if (view == usernameInput) {
                usernameClear.setVisibility(View.GONE);
            } else {
                codeInputClear.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (usernameInput.isFocused()) {
            if (StringUtils.isNotEmpty(usernameInput.getText().toString())) {
                usernameClear.setVisibility(View.VISIBLE);
            } else {
                usernameClear.setVisibility(View.GONE);
            }
        } else if (codeInput.isFocused()) {
            if (StringUtils.isNotEmpty(codeInput.getText().toString())) {
                codeInputClear.setVisibility(View.VISIBLE);
            } else {
                codeInputClear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The response is stored before the countdown starts because startCountdown reads the rest
     * seconds from checkResponse.
     */
    private void onCheckSmsResponse(CheckSmsResponse response) {
        this.checkResponse = response;
        startCountdown();
    }

    private void startCountdown() {
        smsCountdown.start(checkResponse.getRestSeconds());
    }

    /**
     * A positive count disables the button and shows the wait, so 42 gives "42秒后重试". Zero or less
     * re-enables the button with the request label.
     */
    private void updateResendButton(int seconds) {
        Button button = resendInput;
        if (seconds > 0) {
            button.setEnabled(false);
            button.setText(seconds + "秒后重试");
        } else {
            button.setEnabled(true);
            button.setText("获取验证码");
        }
    }

    @Override
    public void onCountdownTick(int seconds) {
        updateResendButton(seconds);
    }

    @Override
    public void onCountdownFinished() {
        // Passes 0 to take the re-enable branch of updateResendButton.
        updateResendButton(0);
    }

    /**
     * Static, so it reaches the activity only through getActivity(). Despite its name it only
     * requests a popup captcha, and on success it launches the captcha screen with the phone
     * number.
     */
    private static class SendSmsTask extends ApiTask {

        private AccountApi apiClient = new AccountApi();
        private String phoneNumber;

        private SendSmsTask(LoginSmsActivity activity, String phoneNumber) {
            super(activity, "请求验证码");
            this.phoneNumber = phoneNumber;
        }

        @Override
        public Object request() throws Exception {
            return requestCaptcha();
        }

        public PopupCaptchaResponse requestCaptcha() throws Exception {
            return apiClient.getPopupCaptcha();
        }

        @Override
        public void onApiSuccess(Object result) {
            showCaptchaDialog((PopupCaptchaResponse) result);
        }

        public void showCaptchaDialog(PopupCaptchaResponse captchaResponse) {
            // The skip flag comes from the boolean resource account__sms_login_skip_captcha. When
            // it is true, the captcha screen sends the SMS at once with an empty code.
            PopupCaptchaLoginActivity.start(getActivity(), captchaResponse, phoneNumber,
                    ((LoginSmsActivity) getActivity()).getResources().getBoolean(R.bool.account__sms_login_skip_captcha));
        }
    }

    /**
     * Exchanges the SMS id and the typed code for user info through AccountApi.loginBySms.
     */
    private static class LoginTask extends ApiTask {

        private String smsId;
        private String smsCode;

        private AccountApi apiClient = new AccountApi();

        public LoginTask(LoginSmsActivity activity, String smsId, String smsCode) {
            super(activity, "请求登录");
            this.smsId = smsId;
            this.smsCode = smsCode;
        }

        @Override
        public Object request() throws Exception {
            return requestLogin();
        }

        public UserInfoResponse requestLogin() throws Exception {
            return apiClient.loginBySms(smsId, smsCode);
        }

        @Override
        public void onApiSuccess(Object result) {
            handleLoginResult((UserInfoResponse) result);
        }

        /**
         * Saves the user info first, then reports RESULT_OK to the caller and closes the screen.
         */
        public void handleLoginResult(UserInfoResponse response) {
            LoginSmsActivity activity = (LoginSmsActivity) getActivity();
            AccountStore.saveUserInfo(response);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
