/*
 * Lets a logged-in user bind a new phone number. The user enters the account password, the new
 * number and the captcha held by CaptchaHelper, and submitting runs BindPhoneTask through
 * ApiExecutor. Its CheckSmsResponse opens ValidationActivity for a result under request code 1106.
 * When that returns RESULT_OK, this screen also reports RESULT_OK and closes. Focus and text
 * listeners on the two inputs switch the highlighted background and show or hide each field's
 * clear button.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.PhoneApi;
import cn.callalin.android.account.api.task.ApiTask;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.CaptchaModel;
import cn.callalin.android.account.ui.CaptchaHelper;
import cn.callalin.android.account.ui.CaptchaView;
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

@ContentView(resName = "account__activity_change_phone")
public class ChangePhoneActivity extends AccountBaseActivity implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Created in afterViews and read in doOk for the captcha id and code, so it is only set once
     * the user check has passed.
     */
    private CaptchaHelper captchaHelper;

    @ViewById(resName = "password")
    private EditText passwordEdit;
    @ViewById(resName = "password_panel_bg")
    private View passwordBgView;
    @ViewById(resName = "password_clear")
    private View clearPassword;
    @ViewById(resName = "username")
    private EditText usernameEdit;
    @ViewById(resName = "username_panel_bg")
    private View usernameBgView;
    @ViewById(resName = "username_clear")
    private View clearUsername;
    @ViewById(resName = "title_bar_center")
    private TextView titleView;
    @SystemService
    private InputMethodManager inputMethodManager;
    @ViewById(resName = "captcha")
    private CaptchaView captchaView;
    @ViewById(resName = "appeal_qq_layout")
    private View appealQqLayout;
    @ViewById(resName = "appeal_qq")
    private TextView appealQqView;

    /**
     * Taken from a string resource. An empty value hides the appeal row, and clicks on it are then
     * ignored.
     */
    private String appealQq;

    @AfterViews
    public void afterViews() {
        // Returns before any listener or the captcha helper is set up, so an anonymous user never
        // reaches the form.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            ToastUtils.showToast("只有登录用户才可以修改手机");
            finish();
            return;
        }
        // The keyboard request runs on the handler 500 ms later, after afterViews has returned,
        // and targets the password field, not the phone field.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(passwordEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
        titleView.setText("更换手机");
        usernameEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        usernameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);

        appealQq = getResources().getString(R.string.account__appeal_qq);
        if (StringUtils.isEmpty(appealQq)) {
            appealQqLayout.setVisibility(View.GONE);
        } else {
            appealQqView.setText(appealQq);
        }

        captchaHelper = new CaptchaHelper(captchaView);
        // The captcha model is given the path of the change-phone captcha request, so captcha
        // images come from that endpoint.
        captchaHelper.setCaptchaModel(new CaptchaModel("/change-phone/request-captcha.htm"));
    }

    @Click(resName = {"btn_ok", "title_bar_left", "password_clear", "username_clear", "appeal_qq_layout"})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_left) {
            finish();
        } else if (id == R.id.btn_ok) {
            doOk();
        } else if (id == R.id.password_clear) {
            passwordEdit.setText("");
        } else if (id == R.id.username_clear) {
            usernameEdit.setText("");
        } else if (id == R.id.appeal_qq_layout) {
            // Copies the appeal number to the clipboard as plain text labelled "QQ". Any exception
            // is swallowed, and then no toast is shown.
            if (StringUtils.isNotEmpty(appealQq)) {
                try {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("QQ", appealQq);
                    cmb.setPrimaryClip(clipData);
                    ToastUtils.showToast("已复制QQ号");
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Checks the password before the phone, so with both empty only the password prompt appears.
     * The phone number is not checked for format here, and the captcha id and code are read at
     * submit time.
     */
    private void doOk() {
        String password = passwordEdit.getText().toString();
        String phone = usernameEdit.getText().toString();
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
        } else if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入新手机号");
        } else {
            ApiExecutor.execute(new BindPhoneTask(this, phone, password, captchaHelper.getCaptchaId(), captchaHelper.getCaptchaCode()));
        }
    }

    /**
     * 绑定新手机号
     */
    private static class BindPhoneTask extends ApiTask {
        private PhoneApi phoneApi = new PhoneApi();
        private String phone;
        private String password;
        private String captchaId;
        private String captchaCode;

        /**
         * The activity and the progress text go to ApiTask; the remaining arguments are kept for
         * the request made in request().
         */
        public BindPhoneTask(ChangePhoneActivity activity, String phone, String password, String captchaId, String captchaCode) {
            super(activity, "提交数据");
            this.phone = phone;
            this.password = password;
            this.captchaId = captchaId;
            this.captchaCode = captchaCode;
        }

        @Override
        public Object request() throws Exception {
            return checkSms();
        }

        public CheckSmsResponse checkSms() throws Exception {
            // Sends the new phone, the password and the captcha pair, with CheckType.TRUE, to
            // PhoneApi.changePhone.
            return phoneApi.changePhone(phone, password, CheckType.TRUE, captchaId, captchaCode);
        }

        @Override
        public void onApiSuccess(Object response) {
            openValidation((CheckSmsResponse) response);
        }

        /**
         * 打开验证码验证Activity
         *
         * @param checkSmsResponse 接口返回的response数据
         */
        public void openValidation(CheckSmsResponse checkSmsResponse) {
            // The cast holds because the constructor only accepts a ChangePhoneActivity.
            ChangePhoneActivity activity = (ChangePhoneActivity) getActivity();
            ValidationActivity.Builder builder = new ValidationActivity.Builder(activity);
            builder.setResponse(checkSmsResponse);
            builder.setTip("绑定手机号，您的新号码将正式启用");
            builder.setTitle("绑定手机");
            builder.setType(3);
            builder.setPhone(phone);
            // Request code 1106 must match the check in onActivityResult, or a finished validation
            // would not close this screen.
            activity.startActivityForResult(builder.build(), 1106);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled validation, leaves the form open so the user can
        // try again.
        if (requestCode == 1106 && resultCode == Activity.RESULT_OK) {
            this.setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public String getStatName() {
        return "更换手机";
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v == usernameEdit) {
                usernameBgView.setBackgroundResource(R.drawable.account__edit_text_bg_active);
                passwordBgView.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
                if (StringUtils.isNotEmpty(usernameEdit.getText().toString())) {
                    clearUsername.setVisibility(View.VISIBLE);
                }
            } else {
                usernameBgView.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
                passwordBgView.setBackgroundResource(R.drawable.account__edit_text_bg_active);
                if (StringUtils.isNotEmpty(passwordEdit.getText().toString())) {
                    clearPassword.setVisibility(View.VISIBLE);
                }
            }
        } else {
            usernameBgView.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
            passwordBgView.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
            if (v == usernameEdit) {
                clearUsername.setVisibility(View.INVISIBLE);
            } else {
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

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.isNotEmpty(usernameEdit.getText().toString())) {
            clearUsername.setVisibility(View.VISIBLE);
        } else {
            clearUsername.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isNotEmpty(passwordEdit.getText().toString())) {
            clearPassword.setVisibility(View.VISIBLE);
        } else {
            clearPassword.setVisibility(View.INVISIBLE);
        }
    }
}
