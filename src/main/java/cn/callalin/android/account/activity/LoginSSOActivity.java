/*
 * Runs a two-step single-sign-on login screen: the user first enters a username and password,
 * which are checked by a background task, then enters a verification code that is sent with the
 * session id from the first step. The field step selects which panel is shown and which action the
 * OK button triggers, while sessionId carries the server session from step one into step two.
 * Success broadcasts the returned token locally and finishes with RESULT_OK, and a failed code
 * submission returns the screen to step one. Remembered username and password are encrypted with a
 * triple-DES key derived from the device IMEI and stored as URL-safe Base64.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.api.SsoApi;
import cn.callalin.android.account.api.data.CommonResponse;
import cn.callalin.android.account.api.task.ApiTask;
import cn.callalin.android.account.ui.AccountLoadingDialog;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.DeviceUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StoreManager;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

@ContentView(resName = "account__activity_login_sso")
public class LoginSSOActivity extends AccountBaseActivity implements TextWatcher, View.OnFocusChangeListener {
    @ViewById(resName = "code_input")
    private EditText codeInput;
    @ViewById(resName = "code_input_clear")
    private View codeInputClear;
    @ViewById(resName = "code_panel_bg")
    private View codePanelBg;
    @ViewById(resName = "password")
    private EditText passwordEdit;
    @ViewById(resName = "password_panel_bg")
    private View passwordBgView;
    @ViewById(resName = "password_clear")
    private View clearPassword;
    @ViewById(resName = "username")
    private EditText usernameEdit;
    @ViewById(resName = "username_panel_bg")
    private View usernamePanelBg;
    @ViewById(resName = "username_clear")
    private View usernameClear;

    @ViewById(resName = "title_bar_center")
    private TextView titleView;

    @ViewById
    private Button btnOk;
    @ViewById
    private View step1Panel;
    @ViewById
    private View step2Panel;
    @ViewById
    private CheckBox rememberPassword;
    @ViewById
    private CheckBox rememberUsername;

    @SystemService
    private InputMethodManager inputMethodManager;

    /**
     * Current stage of the flow: 1 shows the credentials panel, 2 shows the code panel; submit,
     * onPause and the panel switches all read or set it.
     */
    private int step = 1;
    /**
     * Set only when the credentials check succeeds, and sent unchanged with the code in step two.
     */
    private String sessionId;

    /**
     * Registers this activity as focus and text listener on both credential fields, then restores
     * stored values; a box is ticked only when its stored value is non-empty, so the choice to
     * remember is inferred from what was saved.
     */
    @AfterViews
    public void afterViews() {

        titleView.setText("SSO登录");
        usernameEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        usernameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        String username = getSavedUsername();
        String password = getSavedPassword();
        if (StringUtils.isNotEmpty(username)) {
            usernameEdit.setText(username);
            rememberUsername.setChecked(true);
        }
        if (StringUtils.isNotEmpty(password)) {
            passwordEdit.setText(password);
            rememberPassword.setChecked(true);
        }
    }

    /**
     * Single handler for the four bound views, dispatched by resource id; the OK button's meaning
     * depends on step.
     */
    @Click(resName = {"btn_ok", "password_clear", "username_clear", "title_bar_left"})
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            submit();
        }
        else if (id == R.id.password_clear) {
            passwordEdit.setText("");
        }
        else if (id == R.id.username_clear) {
            usernameEdit.setText("");
        }
        else if (id == R.id.title_bar_left) {
            finish();
        }
    }

    /**
     * Routes the OK button to the credentials check in step 1 or the code submission in step 2;
     * any other step value only shows a toast.
     */
    private void submit() {
        if (step == 1) {
            validateCredentials();
        }
        else if (step == 2) {
            submitCode();
        }
        else {
            ToastUtils.showToast("见了鬼了...");
        }
    }

    /**
     * Called from the verify task on success with the server session id; it hides the credentials
     * panel and shows the code panel.
     */
    private void switchToCodeStep(String sessionId) {
        this.sessionId = sessionId;

        step1Panel.setVisibility(View.GONE);
        step2Panel.setVisibility(View.VISIBLE);

        step = 2;

        // Saving must run before the fields are cleared, otherwise the remembered values would be
        // overwritten with empty strings.
        saveRemembered();
        passwordEdit.setText("");
        usernameEdit.setText("");
        btnOk.setText("登录");
    }

    /**
     * Publishes the token through the local broadcast manager so listeners in the same process get
     * it, then closes the screen with RESULT_OK.
     */
    private void broadcastLoginSuccess(String ssoToken) {
        Intent intent = new Intent("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS");
        intent.putExtra("__sso_token__", ssoToken);
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Undoes switchToCodeStep's panel change and clears the entered code; sessionId keeps its old
     * value until the next successful verification.
     */
    private void resetToStep1() {
        step = 1;
        step1Panel.setVisibility(View.VISIBLE);
        step2Panel.setVisibility(View.GONE);
        codeInput.setText("");
        btnOk.setText("下一步");
    }

    /**
     * Static nested task so it holds no implicit reference to the activity; it reaches the
     * activity through getActivity() and casts it back.
     */
    private static class VerifyAccountTask extends ApiTask {
        private String username;
        private String password;

        public VerifyAccountTask(LoginSSOActivity activity, String username, String password) {
            super(activity, "校验用户名密码");
            this.username = username;
            this.password = password;
        }

        @Override
        public Object request() throws Exception {
            return verifyAccount();
        }

        public CommonResponse verifyAccount() throws Exception {
            SsoApi ssoApi = new SsoApi();
            return ssoApi.checkPassword(username, password);
        }

        @Override
        public void onApiSuccess(Object response) {
            onVerified((CommonResponse) response);
        }

        /**
         * Failure handling is left to the ApiTask base class, so a rejected password keeps the
         * user on step 1 with the fields intact.
         */
        public void onVerified(CommonResponse resp) {
            LoginSSOActivity activity = (LoginSSOActivity) getActivity();
            activity.switchToCodeStep(resp.getSessionId());
        }
    }

    /**
     * Checks the username first, then the password, showing one toast for the first empty field;
     * the network task is started only when both are present.
     */
    private void validateCredentials() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(username)) {
            ToastUtils.showToast("请输入用户名");
        }
        else if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
        }
        else {
            ApiExecutor.execute(new VerifyAccountTask(this, username, password));
        }
    }

    /**
     * Sends the stored session id and the typed code; on success the token from the response ends
     * the activity, on failure the screen returns to step 1.
     */
    private static class RequestLoginTask extends ApiTask {
        private String sessionId;
        private String captchaCode;

        public RequestLoginTask(LoginSSOActivity activity, String sessionId, String captchaCode) {
            super(activity, "请求登录");
            this.sessionId = sessionId;
            this.captchaCode = captchaCode;
        }

        @Override
        public Object request() throws Exception {
            return requestLogin();
        }

        public CommonResponse requestLogin() throws Exception {
            SsoApi ssoApi = new SsoApi();
            return ssoApi.login(sessionId, captchaCode);
        }

        @Override
        public void onApiSuccess(Object response) {
            onLoginSucceeded((CommonResponse) response);
        }

        public void onLoginSucceeded(CommonResponse resp) {
            String ssoToken = resp.getSsoToken();
            LoginSSOActivity activity = (LoginSSOActivity) getActivity();
            activity.broadcastLoginSuccess(ssoToken);
        }

        /**
         * Base handling runs first, then the flow restarts so the user must verify credentials
         * again to get a new session.
         */
        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            LoginSSOActivity activity = (LoginSSOActivity) getActivity();
            activity.resetToStep1();
        }
    }

    /**
     * An empty code stops here with a toast; otherwise the code and the sessionId from step one go
     * to the login task.
     */
    private void submitCode() {
        String code = codeInput.getText().toString();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast("验证码不能为空");
        }
        else {
            ApiExecutor.execute(new RequestLoginTask(this, sessionId, code));
        }
    }

    @Override
    public String getStatName() {
        return "使用SSO登录";
    }

    /**
     * Only the username and password fields register this listener, so any view other than
     * usernameEdit is treated as the password field. Gaining focus highlights that field's panel,
     * resets the other, and shows its clear button when it has text; losing focus hides the clear
     * button.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v == usernameEdit) {
                usernamePanelBg.setBackgroundResource(R.drawable.account__edit_text_bg_active);
                passwordBgView.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
                if (StringUtils.isNotEmpty(usernameEdit.getText().toString())) {
                    usernameClear.setVisibility(View.VISIBLE);
                }
            }
            else {
                usernamePanelBg.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
                passwordBgView.setBackgroundResource(R.drawable.account__edit_text_bg_active);
                if (StringUtils.isNotEmpty(passwordEdit.getText().toString())) {
                    clearPassword.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            if (v == usernameEdit) {
                usernameClear.setVisibility(View.INVISIBLE);
            }
            else {
                clearPassword.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * One watcher is shared by both fields and Editable does not say which field changed, so the
     * focused field decides which clear button to update; for example typing the first letter into
     * a focused empty username shows usernameClear, and deleting it hides it again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (usernameEdit.isFocused()) {
            if (StringUtils.isNotEmpty(usernameEdit.getText().toString())) {
                usernameClear.setVisibility(View.VISIBLE);
            }
            else {
                usernameClear.setVisibility(View.INVISIBLE);
            }
        }
        if (passwordEdit.isFocused()) {
            if (StringUtils.isNotEmpty(passwordEdit.getText().toString())) {
                clearPassword.setVisibility(View.VISIBLE);
            }
            else {
                clearPassword.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Takes the base class dialog and makes it non-cancelable so it cannot be dismissed by the
     * user.
     */
    @Override
    protected AccountLoadingDialog createLoadingDialog() {
        AccountLoadingDialog loadingDialog = super.createLoadingDialog();
        loadingDialog.setCancelable(false);
        return loadingDialog;
    }

    /**
     * Saving only in step 1 matters because switchToCodeStep empties the fields; saving in step 2
     * would store empty values.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (step == 1) {
            saveRemembered();
        }
    }

    /**
     * Each unticked box stores an empty string in place of the value, so an old saved value is
     * replaced; any exception is logged and the screen continues.
     */
    private void saveRemembered() {
        try {
            if (rememberUsername.isChecked()) {
                saveUsername(usernameEdit.getText().toString());
            }
            else {
                saveUsername("");
            }
            if (rememberPassword.isChecked()) {
                savePassword(passwordEdit.getText().toString());
            }
            else {
                savePassword("");
            }
        }
        catch (Exception e) {
            LogUtils.error("Exception", e);
        }
    }

    private String getSavedUsername() {
        return readEncrypted("username");
    }

    private void saveUsername(String username) {
        writeEncrypted("username", username);
    }

    private String getSavedPassword() {
        return readEncrypted("password");
    }

    private void savePassword(String password) {
        writeEncrypted("password", password);
    }

    /**
     * Reads the entry from the "_sso.dat" store, decodes URL-safe Base64, decrypts with the
     * IMEI-derived key and builds a UTF-8 string; it returns null when nothing is stored or when
     * any step throws.
     */
    private String readEncrypted(String key) {
        String stream = StoreManager.getString("_sso.dat", key, "");
        if (StringUtils.isNotEmpty(stream)) {
            try {
                byte[] decoded = Base64.decode(stream, Base64.URL_SAFE);
                byte[] decrypted = decrypt(decoded, DeviceUtils.getIMEI());
                return new String(decrypted, "UTF-8");
            }
            catch (Exception e) {
                LogUtils.error("Exception", e);
            }
        }
        return null;
    }

    /**
     * Reverse of readEncrypted: UTF-8 bytes are encrypted, encoded as URL-safe Base64 and stored
     * under the key; any exception is logged and nothing is written.
     */
    private void writeEncrypted(String key, String raw) {
        try {
            String encrypted = Base64.encodeToString(encrypt(raw.getBytes("UTF-8"), DeviceUtils.getIMEI()), Base64.URL_SAFE);
            StoreManager.putString("_sso.dat", key, encrypted);
        }
        catch (Exception e) {
            LogUtils.error("Exception", e);
        }
    }

    /********************************************
     * 加密工具
     ********************************************/

    private static Cipher createCipher(String imei, int opmode) throws Exception {
        if (imei == null) {
            return null;
        }
        // The 24-byte triple-DES key is built from two hashes of the IMEI: bytes 0 to 15 are the
        // full MD5 digest and bytes 16 to 23 are the first 8 bytes of the crc result, which must
        // therefore be at least 8 bytes long.
        byte[] _md5 = cn.callalin.android.core.security.HashUtils.md5(imei.getBytes("UTF-8"));
        byte[] _crc = cn.callalin.android.core.security.HashUtils.crc(imei.getBytes("UTF-8"));
        byte[] token = new byte[24];
        System.arraycopy(_md5, 0, token, 0, 16);
        System.arraycopy(_crc, 0, token, 16, 8);

        //KeySpec对象方法将一个通用的密钥转换成DES密钥
        DESedeKeySpec deSedeKeySpec = new DESedeKeySpec(token);
        // 2.创建一个密钥工厂
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        // 3.如果Key是对称式则使用工厂内的SecretKey对象
        SecretKey key = factory.generateSecret(deSedeKeySpec);
        // ECB with PKCS5 padding needs no IV, so the same IMEI always produces a cipher that can
        // decrypt what an earlier run encrypted.
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(opmode, key);
        return cipher;
    }

    /**
     * Returns null when either argument is null or encryption throws; callers then fail in their
     * own try blocks and log.
     */
    private static byte[] encrypt(byte[] raw, String imei) {
        byte[] result = null;
        if (raw != null && imei != null) {
            try {
                Cipher cipher = createCipher(imei, Cipher.ENCRYPT_MODE);
                result = cipher.doFinal(raw);
            }
            catch (Exception e) {
                LogUtils.error("Exception", e);
            }
        }
        return result;
    }

    /**
     * Mirror of encrypt using DECRYPT_MODE; a different IMEI yields a different key, which usually
     * surfaces as a padding exception and a null result.
     */
    private static byte[] decrypt(byte[] raw, String imei) {
        byte[] result = null;
        if (raw != null && imei != null) {
            try {
                Cipher cipher = createCipher(imei, Cipher.DECRYPT_MODE);
                result = cipher.doFinal(raw);
            }
            catch (Exception e) {
                LogUtils.error("Exception", e);
            }
        }
        return result;
    }
}
