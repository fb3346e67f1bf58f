/*
 * Form page for resetting the password. launch carries the city code, id code, name and phone that
 * onCreate shows or prefills. requestCode and submit each check the inputs, then run a RequestTask
 * calling LoginApi with the city and id codes from the launching intent. countdown is shared
 * between requestCode, update and the posted PasswordForgetRunnable chain, and the code button
 * stays disabled until it reaches 0. The fields are public so that helper code given the activity
 * can reach them.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.calmetec.api.LoginApi;
import app.calmetec.util.EventTracker;
import app.calmetec.util.RequestTask;
import app.calmetec.util.ToastUtils;
import app.license.PasswordForgetRunnable;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;

/**
 * Resets the 122 account's password: a code is sent to the holder's phone (the button counts down
 * 60 seconds, one PasswordForgetRunnable a second, before another may be asked for); the name,
 * phone, code and new password go to the server; on success the new password is broadcast
 * (ACTION_RESET_PASSWORD) to the login dialog.
 */
public class PasswordForgetActivity extends CallalinActivity implements View.OnClickListener {

    public static final String KEY_CAR_NO = "key_extra_car_no";
    public static final String KEY_CITY_CODE = "key_extra_city_code";
    public static final String KEY_ID_CODE = "key_extra_id_code";
    public static final String KEY_NAME = "key_extra_name";
    public static final String KEY_PHONE = "key_extra_phone";
    public static final String KEY_NEW_PASSWORD = "reset_password_key_new_password";

    public EditText nameInput;
    public EditText phoneInput;
    public EditText passwordInput;
    public EditText passwordAgainInput;
    public EditText codeInput;
    public TextView getCodeView;
    /** Seconds left before another code may be asked for; 0 when one may. */
    public int countdown;

    /**
     * Seconds the code button stays disabled after a code is sent; the counter starts one above
     * this.
     */
    public static final int COUNTDOWN_SECONDS = 60;

    /**
     * One second of the code button's countdown.
     */
    public static void update(PasswordForgetActivity activity) {
        // Stops the chain when the page is closing or no countdown is running, so a late runnable
        // does nothing.
        if (activity.isFinishing() || activity.countdown <= 0) {
            return;
        }
        // Decrements before showing, which is why requestCode starts at COUNTDOWN_SECONDS + 1. The
        // first call shows 60 at once, and each posted call a second later shows one less. The
        // call that reaches 0 restores the text and re-enables the button 60 seconds after the
        // code was sent.
        activity.countdown--;
        if (activity.countdown > 0) {
            activity.getCodeView.setText(activity.getString(R.string.calmetec__get_code_countdown, activity.countdown));
            activity.getCodeView.postDelayed(new PasswordForgetRunnable(activity), 1000);
        } else {
            activity.getCodeView.setText(R.string.calmetec__get_code);
            activity.getCodeView.setEnabled(true);
        }
    }

    public static void launch(Context context, String carNo, String cityCode, String idCode, String name, String phone) {
        Intent intent = new Intent(context, PasswordForgetActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_CAR_NO, carNo);
        intent.putExtra(KEY_CITY_CODE, cityCode);
        intent.putExtra(KEY_ID_CODE, idCode);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_password_forget);
        ((TextView) findViewById(R.id.password_forget_id_code)).setText(getIntent().getStringExtra(KEY_ID_CODE));
        nameInput = (EditText) findViewById(R.id.password_forget_name);
        phoneInput = (EditText) findViewById(R.id.password_forget_phone);
        passwordInput = (EditText) findViewById(R.id.password_forget_password);
        passwordAgainInput = (EditText) findViewById(R.id.password_forget_password_again);
        codeInput = (EditText) findViewById(R.id.password_forget_code);
        getCodeView = (TextView) findViewById(R.id.password_forget_get_code);
        getCodeView.setOnClickListener(this);
        nameInput.setText(getIntent().getStringExtra(KEY_NAME));
        phoneInput.setText(getIntent().getStringExtra(KEY_PHONE));
        findViewById(R.id.password_forget_back).setOnClickListener(this);
        findViewById(R.id.password_forget_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.password_forget_back) {
            finish();
        } else if (v.getId() == R.id.password_forget_submit) {
            submit();
        } else if (v.getId() == R.id.password_forget_get_code) {
            requestCode();
        }
    }

    private void requestCode() {
        final String phone = phoneInput.getText().toString().trim();
        // Only the length of the trimmed text is checked, so any 11 characters pass.
        if (phone.length() != 11) {
            ToastUtils.showToast("请输入11位手机号");
            return;
        }
        EventTracker.ForgotPasswordEvents.clickGetCode();
        // The launching intent holds the city and id codes that the request needs.
        final Intent extras = getIntent();
        // Disabled before the request so repeated taps cannot send several codes; only the error
        // path or the end of the countdown enables it again.
        getCodeView.setEnabled(false);
        new RequestTask<Boolean>(this, null, new RequestTask.Request<Object, Boolean>() {
            @Override
            public Boolean request(Object param) throws Exception {
                return new LoginApi().sendResetCode(extras.getStringExtra(KEY_CITY_CODE),
                        extras.getStringExtra(KEY_ID_CODE), phone);
            }
        }).onSuccess(new RequestTask.SuccessCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean sent) {
                ToastUtils.showToast("验证码已发送");
                countdown = COUNTDOWN_SECONDS + 1;
                update(PasswordForgetActivity.this);
            }
        }).onError(new RequestTask.ErrorCallback() {
            @Override
            public void onError(Exception e) {
                getCodeView.setEnabled(true);
                // Shows the server's message when the exception has one, else a fixed fallback.
                String message = e != null ? e.getMessage() : null;
                ToastUtils.showToast(TextUtils.isEmpty(message) ? "发送验证码失败，请稍后重试" : message);
            }
        }).execute();
    }

    private void submit() {
        final String name = nameInput.getText().toString().trim();
        final String phone = phoneInput.getText().toString().trim();
        // The password is not trimmed, so spaces count toward its length and must match in the
        // repeat field: "abc12 " has 6 characters and passes.
        final String password = passwordInput.getText().toString();
        // Checks run in the order name, phone, code, password length, repeat match, and the first
        // failure shows its toast and stops.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }
        if (phone.length() != 11) {
            ToastUtils.showToast("请输入11位手机号");
            return;
        }
        final String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if (password.length() < 6) {
            ToastUtils.showToast("新密码至少6位");
            return;
        }
        if (!password.equals(passwordAgainInput.getText().toString())) {
            ToastUtils.showToast("两次输入的密码不一致");
            return;
        }
        EventTracker.ForgotPasswordEvents.clickNextStep();
        final Intent extras = getIntent();
        new RequestTask<Boolean>(this, null, new RequestTask.Request<Object, Boolean>() {
            @Override
            public Boolean request(Object param) throws Exception {
                return new LoginApi().resetPassword(extras.getStringExtra(KEY_CITY_CODE),
                        extras.getStringExtra(KEY_ID_CODE), name, phone, code, password);
            }
        }).onSuccess(new RequestTask.SuccessCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                Intent intent = new Intent("cn.callalin.calmetec.ACTION_RESET_PASSWORD");
                intent.putExtra(KEY_NEW_PASSWORD, password);
                // A local broadcast reaches only receivers registered in this process for that
                // action. The new password travels in KEY_NEW_PASSWORD, and the page closes after
                // sending.
                LocalBroadcastManager.getInstance(PasswordForgetActivity.this).sendBroadcast(intent);
                ToastUtils.showToast("密码已重置");
                finish();
            }
        }).onError(new RequestTask.ErrorCallback() {
            @Override
            public void onError(Exception e) {
                // On failure the page stays open with the inputs kept, so the user can correct
                // them and submit again.
                String message = e != null ? e.getMessage() : null;
                ToastUtils.showToast(TextUtils.isEmpty(message) ? "重置密码失败，请稍后重试" : message);
            }
        }).execute();
    }

    @Override
    public String getStatName() {
        return "找回122密码";
    }
}
