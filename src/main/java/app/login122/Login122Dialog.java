/*
 * Presents a login form for a 122 traffic account that cannot be cancelled by the back button,
 * tied to one plate number and prefilled from credentials stored for that plate. Each onStart
 * loads a captcha through CaptchaTask. Its result decides whether the captcha row is shown, and it
 * supplies the cookie that the login request reuses. Submitting validates the fields and fills the
 * shared loginModel. It then either runs LoginTask directly or hides the dialog and opens the
 * sliding-code activity, whose outcome comes back through the registered receiver. A successful
 * login saves the credentials, dismisses the dialog and broadcasts the returned cookie locally,
 * while a failure shows a message and fetches a new captcha.
 */
package app.login122;

import cn.callalin.android.core.utils.DensityUtils;
import app.util.Logger2;
import cn.callalin.android.core.utils.StringUtils;

import app.calmetec.util.EventTracker;
import app.calmetec.util.PreferenceUtils;
import app.calmetec.util.ReceiverRegistry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.Captcha122Model;
import cn.callalin.calmetec.entity.Login122Model;
import cn.callalin.calmetec.entity.Login122Response;
import cn.callalin.calmetec.entity.LoginDialogTextConfig;
import cn.callalin.calmetec.utils.WzBroadcastReceiver;
import cn.callalin.calmetec.views.SubmitButton;
import cn.callalin.calmetec.weizhang.activity.PasswordForgetActivity;
import cn.callalin.calmetec.weizhang.activity.SlidingCodeActivity;


import app.calmetec.province.ProvinceManager;

import app.calmetec.city.CityCodeHelper;
import app.calmetec.validation.IdCodeValidator;
import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import app.calmetec.config.LoginConfigManager;
import app.calmetec.api.LoginApi;

public class Login122Dialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "Login122Dialog";
    public static final String TITLE_WITH_ID_FORMAT = "登录交管局122账号(%s) 查看违章详情";
    public static final String TITLE_TEXT = "登录交管局122账号查看违章详情";

    /**
     * Stored password for this plate, filled by initUserInfo; a password field still showing
     * MASKED_PASSWORD is resolved back to this value on submit and on save.
     */
    public String password;
    public String idCode;
    public String name;
    public String carNo;
    public String phoneNumber;

    /**
     * Handed to SlidingCodeActivity; only read when slidingCodeRequired is true.
     */
    public String url122;
    public String cityCode;
    /**
     * When true, submit goes through SlidingCodeActivity instead of running LoginTask directly.
     */
    public boolean slidingCodeRequired;

    public ImageView closeButton;
    public ImageView captchaImage;
    public TextView refreshButton;
    public EditText captchaInput;
    public EditText idCodeInput;
    public EditText passwordInput;
    public TextView forgetPasswordLink;
    public TextView errorTips;
    public SubmitButton submitButton;
    public TextView submitTips;
    public TextView inputTip;
    public View captchaLayout;

    public WzBroadcastReceiver receiver;

    /**
     * Last model returned by CaptchaTask; its cookie is sent with the next captcha request and
     * with the login, and login refuses to run while it is still null.
     */
    public Captcha122Model captcha;
    /**
     * One instance reused for every attempt, so each submit overwrites the values of the previous
     * one.
     */
    public Login122Model loginModel = new Login122Model();
    /**
     * bindViews reads this during construction, before any setter can run, so it is still false
     * there; the actual clearing happens in initData on start.
     */
    public boolean clearPassword;
    /**
     * When true, the forgot-password link is hidden and the title becomes TITLE_TEXT, or the
     * configured title if a config exists.
     */
    public boolean useConfigTitle;

    public Login122Dialog(Context context, String carNo) {
        super(context, R.style.CalmetecDialogNoTitleStyle);

        // Must run before bindViews, which prefills the inputs and title from the fields set here;
        // the setters below only take effect if called before the dialog is shown.
        initUserInfo(carNo);
        final View view = View.inflate(context, R.layout.calmetec__dialog_query_122_login, null);
        setContentView(view);
        bindViews(view);
        Logger2.d(TAG, "Login122Dialog idCode=" + idCode + " carNo=" + carNo + " cityCode=" + cityCode + " phoneNumber=" + phoneNumber);
    }

    /**
     * An empty plate leaves every user field and cityCode null.
     */
    private void initUserInfo(String carNo) {
        if (TextUtils.isEmpty(carNo)) {
            return;
        }
        this.carNo = carNo;
        // The first two plate characters select the province code, which yields the city code sent
        // with captcha and login requests.
        String platePrefix = carNo.substring(0, 2);
        String provinceCode = ProvinceManager.getInstance().getProvinceCode(platePrefix);
        cityCode = CityCodeHelper.getCityCode(provinceCode);

        final String userInfo = PreferenceUtils.getQuery122UserInfo(carNo);
        Logger2.d(TAG, "initUserInfo carNo=" + carNo + " hasUserInfo=" + !TextUtils.isEmpty(userInfo));
        if (!TextUtils.isEmpty(userInfo)) {
            try {
                // Stored format is idCode|password|name|phoneNumber; for "A|B", idCode is A and
                // password is B, then split[2] throws and name and phoneNumber stay null.
                final String[] split = userInfo.split("\\|");
                this.idCode = split[0];
                this.password = split[1];
                this.name = split[2];
                this.phoneNumber = split[3];
            } catch (ArrayIndexOutOfBoundsException e) {
                Logger2.e(TAG, "initUserInfo, " + e);
            }
        }
    }

    /**
     * Keeps the first four and last three characters, so "ABCDEFGHIJ" becomes "ABCD***HIJ"; with
     * four to six characters the ends overlap ("ABCDE" gives "ABCD***CDE"), and with fewer than
     * four substring throws and "" is returned.
     */
    private String maskIdCode(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            int length = s.length();
            return s.substring(0, 4) + "***" + s.substring(length - 3);
        } catch (StringIndexOutOfBoundsException e) {
            Logger2.d(TAG, "maskIdCode, " + e);
            return "";
        }
    }

    public static final int ID_CODE_LENGTH = 32;
    public static final String MASKED_PASSWORD = "********";

    public static final String KEY_NEW_PASSWORD = "reset_password_key_new_password";

    /**
     * The eight-asterisk placeholder means the user left the prefilled field untouched, so the
     * stored password is used; any other text is taken as typed.
     */
    private String resolvePassword(@NonNull String s) {
        return TextUtils.equals(MASKED_PASSWORD, s) ? password : s;
    }

    /**
     * Only a value exactly ID_CODE_LENGTH (32) characters long is replaced by the placeholder.
     */
    private String maskPassword(String s) {
        return (s != null && s.length() == ID_CODE_LENGTH) ? MASKED_PASSWORD : s;
    }

    private void bindViews(final View view) {
        // Fixes the dialog content width at 300dp, converted to pixels.
        final int width = DensityUtils.dip2px(300.0F);
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        layoutParams.width = width;

        // Back press and outside touches do not close it; closing happens only through the
        // listener passed to setFinishListener.
        setCancelable(false);

        closeButton = (ImageView)view.findViewById(R.id.query_122_login_finish);
        inputTip = (TextView)view.findViewById(R.id.query_122_login_input_tip);
        captchaLayout = view.findViewById(R.id.query_122_login_captcha_layout);
        captchaImage = (ImageView)view.findViewById(R.id.query_122_login_captcha_image);
        refreshButton = (TextView)view.findViewById(R.id.query_122_login_captcha_refresh_image);
        captchaInput = (EditText)view.findViewById(R.id.query_122_login_captcha_input);

        idCodeInput = (EditText)view.findViewById(R.id.query_122_login_id_code_input);
        passwordInput = (EditText)view.findViewById(R.id.query_122_login_password_input);
        forgetPasswordLink = (TextView)view.findViewById(R.id.query_122_login_password_forget);
        errorTips = (TextView)view.findViewById(R.id.query_122_login_error_tips);
        submitButton = (SubmitButton)view.findViewById(R.id.query_122_login_submit);
        submitTips = (TextView)view.findViewById(R.id.query_122_login_submit_tips);
        // With no stored idCode, maskIdCode returns "" and the title shows empty parentheses.
        inputTip.setText(String.format(TITLE_WITH_ID_FORMAT, maskIdCode(idCode)));

        // 添加下划线
        refreshButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPasswordLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // 密码输入框使用密文样式
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setTypeface(Typeface.DEFAULT);
        // The literal text "null" is treated the same as an empty value from the stored record.
        if (!TextUtils.isEmpty(password) && !TextUtils.equals(password, "null") && !clearPassword) {
            final String maskedPassword = maskPassword(password);
            passwordInput.setText(maskedPassword);
        }
        if (!TextUtils.isEmpty(idCode) && !TextUtils.equals(idCode, "null")) {
            idCodeInput.setText(idCode);
        }

        refreshButton.setOnClickListener(this);
        forgetPasswordLink.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        captchaInput.setOnClickListener(this);
        // Typing into either field swaps its background back from the error drawable set by
        // showInputError.
        captchaInput.addTextChangedListener(new CaptchaInputWatcher(captchaInput));
        passwordInput.setOnClickListener(this);
        passwordInput.addTextChangedListener(new CaptchaInputWatcher(passwordInput));
    }

    private void initData() {
        // Uses the auto-coding flag persisted by the previous captcha until applyCaptcha applies
        // the new one.
        captchaLayout.setVisibility(PreferenceUtils.isAutoCoding() ? View.GONE : View.VISIBLE);
        captchaInput.setVisibility(PreferenceUtils.isAutoCoding() ? View.GONE : View.VISIBLE);
        forgetPasswordLink.setVisibility(useConfigTitle ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(name) || TextUtils.equals(name, "null")
                || TextUtils.isEmpty(idCode) || TextUtils.equals(idCode, "null")) {
            // openPasswordForget passes name and idCode on, so the link is hidden unless both are
            // known.
            forgetPasswordLink.setVisibility(View.GONE);
        }
        // Runs on every onStart, so each showing of the dialog fetches a fresh captcha and
        // registers a new receiver.
        loadCaptcha();
        registerReceiver();
        if (clearPassword) {
            // 清空密码
            passwordInput.setText("");
        }
        if (useConfigTitle) {
            inputTip.setText(TITLE_TEXT);
        }
        // Called last so a configured title replaces TITLE_TEXT; without a config the defaults
        // from the layout remain.
        applyLoginConfig();
    }

    private void applyLoginConfig() {
        final LoginDialogTextConfig config = LoginConfigManager.getInstance().getLoginDialogTextConfig();
        if (config != null) {
            Logger2.d(TAG, "loginConfig=" + config.toString());
            if (useConfigTitle) {
                inputTip.setText(config.getTitle());
            }
            captchaInput.setHint(config.getVerifyCode());
            idCodeInput.setHint(config.getIdCode());
            passwordInput.setHint(config.getPassword());
            submitButton.setText(config.getButton());
            submitTips.setText(config.getBottomNote());
        }
    }

    /**
     * Handles the reset-password and sliding-code broadcasts; the receiver held in this field is
     * the one dismiss unregisters.
     */
    private void registerReceiver() {
        receiver = new Login122Receiver(this, this);
        ReceiverRegistry.register(
                getContext(), receiver,
                "cn.callalin.calmetec.ACTION_RESET_PASSWORD",
                "cn.callalin.calmetec.ACTION_SLIDING_CODE_SUCCESS",
                "cn.callalin.calmetec.ACTION_SLIDING_CODE_FAILURE");
    }

    private void onCaptchaFailure(Exception e) {
        Logger2.d(TAG, "onCaptchaFailure: " + e.getMessage());
        showError("获取验证码失败，请重试");
    }

    /**
     * A null exception message falls back to the default text in performLoginFailure.
     */
    private void onLoginFailure(Exception e) {
        performLoginFailure(e.getMessage());
    }

    // 登录错误时需更新验证码图片
    private void performLoginFailure(String message) {
        Logger2.d(TAG, "performLoginFailure: " + message);
        showError(TextUtils.isEmpty(message) ? "登录失败，请稍后再试" : message);
        captchaInput.setText("");
        // The new request carries the previous captcha's cookie, keeping the same session for the
        // next attempt.
        loadCaptcha();
    }

    /**
     * Captcha loading also disables refresh, so both are restored here, whereas login only needs
     * the submit spinner stopped.
     */
    private void resetLoadingState() {
        submitButton.stopLoading();
        refreshButton.setEnabled(true);
    }

    private void stopSubmitLoading() {
        submitButton.stopLoading();
    }

    /**
     * Nothing else in the dialog closes it, so without this listener the close button does
     * nothing.
     */
    public void setFinishListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.query_122_login_captcha_refresh_image) {
            loadCaptcha();
        } else if (id == R.id.query_122_login_password_forget) {
            openPasswordForget();
            EventTracker.LoginDialogEvents.clickForgotPassword();
        } else if (id == R.id.query_122_login_submit) {
            login();
            EventTracker.LoginDialogEvents.click122Login();
        } else if (id == R.id.query_122_login_captcha_input) {
            // Tapping an input clears a previous error background.
            setInputFocusBackground(v);
        } else if (id == R.id.query_122_login_password_input) {
            setInputFocusBackground(v);
        }
    }

    private void openPasswordForget() {
        PasswordForgetActivity.launch(getContext(), carNo, cityCode, idCode, name, phoneNumber);
    }

    /**
     * The cookie is null on the first load; type is always 1 here.
     */
    private void loadCaptcha() {
        String cookie = captcha == null ? null : captcha.getCookie();
        ApiExecutor.execute(new CaptchaTask(this, cityCode, cookie, 1));
        // The submit spinner and the disabled refresh button last until CaptchaTask.onApiFinished
        // calls resetLoadingState, whether the request succeeded or failed.
        submitButton.startLoading();
        refreshButton.setEnabled(false);
    }

    /**
     * A null model leaves the previous captcha and the current visibility untouched.
     */
    private void applyCaptcha(Captcha122Model captcha) {
        if (captcha == null) {
            return;
        }
        this.captcha = captcha;
        // Persisted so that initData and login read the same value as the server's latest answer.
        PreferenceUtils.setAutoCoding(captcha.isAutoCoding());
        if (captcha.isAutoCoding()) {
            captchaLayout.setVisibility(View.GONE);
            captchaInput.setVisibility(View.GONE);
        } else {
            captchaLayout.setVisibility(View.VISIBLE);
            captchaInput.setVisibility(View.VISIBLE);
            // The image is null when the server sent none or when decoding in CaptchaTask.request
            // failed.
            if (captcha.getImage() != null) {
                captchaImage.setImageBitmap(captcha.getImage());
            } else {
                showError("获取验证码失败，请重试");
            }
        }
    }

    /**
     * Checks run in order (captcha model, captcha text, password, id) and the first failure shows
     * its message and stops the submit.
     */
    private void login() {
        if (captcha == null) {
            showError("验证码错误");
            return;
        }
        // This local shadows the field, so this.captcha below is the loaded model, not the typed
        // text.
        final String captcha = captchaInput.getText().toString();
        if (!PreferenceUtils.isAutoCoding() && TextUtils.isEmpty(captcha)) {
            showInputError(captchaInput, "请输入验证码");
            return;
        }

        final String inputPassword = passwordInput.getText().toString();
        if (TextUtils.isEmpty(inputPassword)) {
            showInputError(passwordInput, "请输入密码");
            return;
        }

        String idCode = idCodeInput.getText().toString();
        if (TextUtils.isEmpty(idCode)) {
            showInputError(idCodeInput, "请输入122账号 (身份证号)");
            return;
        }
        // Upper-casing first means lowercase letters pass validation and are sent in uppercase.
        idCode = idCode.toUpperCase();
        if (!IdCodeValidator.isValid(idCode)) {
            showInputError(idCodeInput, "请输入正确的122账号 (身份证号)");
            return;
        }
        loginModel.setUserId(idCode);
        loginModel.setCaptcha(captcha);
        loginModel.setPassword(resolvePassword(inputPassword));
        loginModel.setCookie(this.captcha.getCookie());
        loginModel.setCityCode(this.cityCode);

        // hide keeps the receiver registered, which dismiss would undo, so the sliding-code
        // success or failure broadcast can still reach this dialog; 4097 is the request code.
        if (slidingCodeRequired) {
            hide();
            SlidingCodeActivity.launch(getContext(), 4097, url122);
        } else {
            // Token and cookie are null, so the model keeps the captcha cookie set above.
            ApiExecutor.execute(new LoginTask(this, loginModel, null, null));
            submitButton.startLoading();
        }
    }

    /**
     * An empty message changes neither the error text nor the background.
     */
    private void showInputError(View inputView, String message) {
        if (!TextUtils.isEmpty(message)) {
            showError(message);
            inputView.setBackgroundResource(R.drawable.calmetec__bg_captcha_input_error);
        }
    }

    private void setInputFocusBackground(View v) {
        v.setBackgroundResource(R.drawable.calmetec__bg_captcha_input);
    }

    /**
     * A null response shows a network error without refreshing the captcha; a non-success response
     * goes through performLoginFailure, which does refresh it.
     */
    private void handleLoginResponse(Login122Response response) {
        if (response == null) {
            showError("网络出错");
            return;
        }
        if (response.isSucc()) {
            dismiss();
            // Saves the id as typed and the resolved password, so the stored value is never the
            // placeholder.
            PreferenceUtils.saveQuery122UserInfo(
                    carNo,
                    idCodeInput.getText().toString(),
                    resolvePassword(passwordInput.getText().toString()),
                    name,
                    phoneNumber);
            // Listeners receive the session cookie returned by the login through the local
            // broadcast.
            Intent intent = new Intent("cn.callalin.calmetec.ACTION_LOGIN_122");
            intent.putExtra("cookie", response.getCookie());
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } else {
            performLoginFailure(response.getMessage());
        }
    }

    private void showError(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText(errorMessage);
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)submitButton.getLayoutParams();
            // Pushes the submit button down by 10dp to make room for the error line; repeated
            // errors set the same margin again.
            layoutParams.topMargin = DensityUtils.dip2px(10.0F);
            submitButton.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters after the window is gone, so broadcasts that arrive after a successful login
        // are no longer handled.
        ReceiverRegistry.unregister(getContext(), receiver);
    }

    @Override
    public void onStart() {
        // initData depends on flags set through the setters, so they must be applied before the
        // dialog is shown.
        super.onStart();
        initData();
    }

    public void setUrl122(String url122) {
        this.url122 = url122;
    }

    public void setClearPassword(boolean clearPassword) {
        this.clearPassword = clearPassword;
    }

    public void setUseConfigTitle(boolean useConfigTitle) {
        this.useConfigTitle = useConfigTitle;
    }

    public void setSlidingCodeRequired(boolean slidingCodeRequired) {
        this.slidingCodeRequired = slidingCodeRequired;
    }

    /**
     * Fetches a captcha for the city and turns its Base64 image text into a bitmap before handing
     * the model back to the dialog.
     */
    private static final class CaptchaTask extends ApiContextTask<Login122Dialog, Captcha122Model> {
        public String cityCode;
        public String cookie;
        public int type;

        public CaptchaTask(Login122Dialog activity, String cityCode, String cookie, int type) {
            super(activity);
            this.cityCode = cityCode;
            this.cookie = cookie;
            this.type = type;
        }

        @Override
        public void onApiSuccess(Captcha122Model captcha) {
            get().applyCaptcha(captcha);
        }

        @Override
        public void onApiFailure(Exception exception) {
            get().onCaptchaFailure(exception);
        }

        @Override
        public void onApiFinished() {
            get().resetLoadingState();
        }

        @Override
        public Captcha122Model request() throws Exception {
            final Captcha122Model model = new LoginApi().getCaptcha(cityCode, cookie, type);
            if (model != null && model.getCaptchaImage() != null) {
                try {
                    // Any decode failure is swallowed and leaves the image null, which
                    // applyCaptcha then reports as a captcha failure.
                    final byte[] decode = Base64.decode(model.getCaptchaImage(), Base64.DEFAULT);
                    model.setImage(BitmapFactory.decodeByteArray(decode, 0, decode.length));
                } catch (Exception ignored) {
                }
            }
            return model;
        }
    }

    /**
     * Package-visible so other classes can rerun the login with a token and a different cookie.
     */
    static final class LoginTask extends ApiContextTask<Login122Dialog, Login122Response> {
        public Login122Model data;
        public String token;

        public LoginTask(Login122Dialog activity, Login122Model data, String token, String cookie) {
            super(activity);
            this.data = data;
            this.token = token;
            // A non-empty cookie is written into the passed model itself, so when that is the
            // dialog's loginModel the new cookie stays for later attempts.
            if (this.data != null && StringUtils.isNotEmpty(cookie)) {
                this.data.setCookie(cookie);
            }
        }

        @Override
        public void onApiSuccess(Login122Response response) {
            get().handleLoginResponse(response);
        }

        @Override
        public void onApiFailure(Exception exception) {
            get().onLoginFailure(exception);
        }

        @Override
        public void onApiFinished() {
            get().stopSubmitLoading();
        }

        @Override
        public Login122Response request() throws Exception {
            return new LoginApi().login(data, token);
        }
    }

    /**
     * Shared by the captcha and password inputs; only the text-change callback does any work.
     */
    private class CaptchaInputWatcher implements TextWatcher {
        public EditText editText;

        public CaptchaInputWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setInputFocusBackground(editText);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
