/*
 * Runs a three-step password reset: phone number plus image captcha, then an SMS code, then a new
 * password of 6 to 16 characters, each step a view swapped into one FrameLayout. Each submit
 * method checks its input and calls AccountApi with a callback object that receives this activity.
 * The fields captchaId, smsToken and resetToken carry server tokens from one step's request to the
 * next. currentStep records the visible step; switchStep moves between steps, and goBack steps
 * down one and finishes below step one. The SMS countdown timer is kept so it can be cancelled
 * when the activity is destroyed.
 */
package cn.callalin.android.account.bind.account.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.R;
import cn.callalin.android.account.bind.account.api.AccountApi;
import cn.callalin.android.core.base.BaseActivity;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.EncryptUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class RestorePasswordActivity extends BaseActivity {

    View stepOneView;
    ProgressDialog progressDialog;
    Button resendButton;
    /**
     * Package-private so other classes in this package can read and write them; captchaId is sent
     * with verifyCaptcha, smsToken with sendSmsCode and verifySmsCode, and resetToken with
     * resetPassword.
     */
    String captchaId, smsToken, resetToken;

    private View stepTwoView;
    private View stepThreeView;
    private EditText phoneEditText;
    private EditText captchaEditText;
    private EditText smsCodeEditText;
    private EditText newPasswordEditText;
    private FrameLayout container;
    private ImageLoader imageLoader;
    private CountDownTimer countDownTimer;
    /**
     * Holds 1, 2 or 3; goBack subtracts one, and switchStep finishes the activity for any other
     * value.
     */
    private int currentStep = 1;
    private String phoneNumber;
    /**
     * Account number from the launching intent; when present it pre-fills and locks the phone
     * field.
     */
    private String presetAccountNumber;

    /**
     * Swaps step views with matching slide animations. Going back to step 1 assumes step two is
     * showing; it clears the typed captcha and fetches a new image.
     */
    final void switchStep(final int step) {
        if (step == 1) {
            stepOneView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.account_left_in));
            stepTwoView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.account_right_out));
            container.addView(stepOneView);
            container.removeView(stepTwoView);
            captchaEditText.setText("");
            refreshCaptcha();
            currentStep = 1;
        } else if (step == 2) {
            TextView phoneLabelText = (TextView) stepTwoView.findViewById(R.id.phone_number_text);
            // Masks the middle of the number: 13812345678 becomes 138****678. This relies on
            // phoneNumber set by submitPhoneAndCaptcha; a null value or one shorter than three
            // characters would throw.
            String phoneValue = phoneNumber.substring(0, 3)
                    + "****" + phoneNumber.substring(phoneNumber.length() - 3, phoneNumber.length());
            phoneLabelText.setText(phoneValue);
            // The SMS code field is cleared on every entry to step two, whether the user arrives
            // forward from step one or back from step three.
            smsCodeEditText.setText("");
            // The direction depends on currentStep: coming back from step 3 slides step three out
            // to the right, while arriving from step 1 slides step one out to the left.
            if (currentStep == 3) {
                stepThreeView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.account_right_out));
                stepTwoView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.account_left_in));
                container.addView(stepTwoView);
                container.removeView(stepThreeView);
            } else {
                stepOneView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.account_left_out));
                stepTwoView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.account_right_in));
                container.addView(stepTwoView);
                container.removeView(stepOneView);
            }
            currentStep = 2;
        } else if (step == 3) {
            stepTwoView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.account_left_out));
            stepThreeView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.account_right_in));
            container.addView(stepThreeView);
            container.removeView(stepTwoView);
            currentStep = 3;
        } else {
            finish();
        }
    }

    final void goBack() {
        int forwardStep = currentStep - 1;
        switchStep(forwardStep);
    }

    /**
     * Configures the shared ImageLoader instance with 3 threads, a weak memory cache, MD5-named
     * files in an unlimited disk cache under the external cache directory, and timeouts of 5 s to
     * connect and 20 s to read.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        builder.threadPoolSize(3);
        builder.memoryCache(new WeakMemoryCache());
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCache(new UnlimitedDiskCache(getExternalCacheDir()));
        builder.imageDownloader(new BaseImageDownloader(this, 5 * 1000, 20 * 1000));
        imageLoader.init(builder.build());
    }

    /**
     * Runs for 2 * 60 * 1000 = 120000 ms with 1000 ms ticks, about 120 ticks. start() returns the
     * timer, which is stored in the field so onDestroy can cancel it; the local variable has the
     * same name, hence the this. prefix.
     */
    final void startCountDown() {
        SmsCountDownTimer countDownTimer = new SmsCountDownTimer(this, 2 * 60 * 1000L, 1000L);
        this.countDownTimer = countDownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_password);
        presetAccountNumber = getIntent().getStringExtra("restore_password_account_number");

        // The loader must be set up before showCaptcha uses imageLoader.
        initImageLoader();
        initUI();
    }

    private void initUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);

        TextView headerTitleText = (TextView) findViewById(R.id.header_title);
        headerTitleText.setText("找回密码");

        container = (FrameLayout) findViewById(R.id.container);
        stepOneView = View.inflate(this, R.layout.restore_password_step1, null);
        stepTwoView = View.inflate(this, R.layout.restore_password_step2, null);
        stepThreeView = View.inflate(this, R.layout.restore_password_step3, null);
        container.addView(stepOneView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        captchaEditText = (EditText) stepOneView.findViewById(R.id.captcha_edit_text);
        phoneEditText = (EditText) stepOneView.findViewById(R.id.phone_number_text);
        // A pre-filled number puts the cursor at its end and makes the field non-focusable, so it
        // cannot be edited.
        if (AdCommonUtils.isNotEmpty(presetAccountNumber)) {
            phoneEditText.setText(presetAccountNumber);
            phoneEditText.setSelection(presetAccountNumber.length());
            phoneEditText.setCursorVisible(false);
            phoneEditText.setFocusable(false);
        }
        smsCodeEditText = (EditText) stepTwoView.findViewById(R.id.message_edit_text);
        newPasswordEditText = (EditText) stepThreeView.findViewById(R.id.passowrd_edit_text);

        resendButton = (Button) stepTwoView.findViewById(R.id.resend_sms);

        findViewById(R.id.top_back).setOnClickListener(new RestoreBackClickListener(this));

        stepOneView.findViewById(R.id.captcha_panel).setOnClickListener(new CaptchaPanelClickListener(this));
        stepOneView.findViewById(R.id.btn_comfirm).setOnClickListener(new CaptchaConfirmClickListener(this));

        stepTwoView.findViewById(R.id.btn_comfirm).setOnClickListener(new SmsConfirmClickListener(this));
        resendButton.setOnClickListener(new ResendClickListener(this));

        stepThreeView.findViewById(R.id.btn_comfirm).setOnClickListener(new PasswordConfirmClickListener(this));

        // Fetches the first captcha as soon as step one is in place.
        refreshCaptcha();
    }

    final void refreshCaptcha() {
        AccountApi.fetchCaptcha(new CaptchaFetchCallback(this));
    }

    /**
     * Posts ShowStepRunnable to the UI thread, so this may be called from any thread.
     */
    final void setSendingState(final boolean state) {
        runOnUiThread(new ShowStepRunnable(this, state));
    }

    final void showCaptcha(String urlString) {
        ImageView imageView = (ImageView) stepOneView.findViewById(R.id.captcha_image);
        imageLoader.displayImage(urlString, imageView, new CaptchaImageCallback(this));
    }

    /**
     * Checks the phone first and then the captcha. The number is stored in phoneNumber before the
     * check, and later steps mask it, send the SMS and reset with this value. The captchaId sent
     * must come from an earlier captcha fetch.
     */
    final void submitPhoneAndCaptcha() {
        phoneNumber = phoneEditText.getText().toString();
        if (AdCommonUtils.isEmpty(phoneNumber)
                || !AdCommonUtils.isPhoneNumber(phoneNumber)) {
            AdCommonUtils.showToast("请输入正确手机号!");
        } else {
            String captchaValue = captchaEditText.getText().toString();
            if (AdCommonUtils.isEmpty(captchaValue)) {
                AdCommonUtils.showToast("请输入验证码!");
            } else {
                progressDialog.show();
                AccountApi.verifyCaptcha(captchaId, captchaValue, new PhoneCaptchaCallback(this));
            }
        }
    }

    /**
     * Reuses the smsToken and phoneNumber saved by earlier steps and shows no progress dialog.
     */
    final void resendSms() {
        AccountApi.sendSmsCode(smsToken, phoneNumber, new SmsSendCallback(this));
    }

    final void submitSmsCode() {
        String smsCodeValue = smsCodeEditText.getText().toString();
        if (AdCommonUtils.isEmpty(smsCodeValue)) {
            AdCommonUtils.showToast("请输入验证码!");
        } else {
            progressDialog.show();
            // The code is checked together with the smsToken saved from the earlier step.
            AccountApi.verifySmsCode(smsCodeValue, smsToken, new SmsVerifyCallback(this));
        }
    }

    /**
     * Uses the same inclusive 6 to 16 length rule as binding. The password is encrypted with
     * EncryptUtils, then sent with resetToken and phoneNumber.
     */
    final void submitNewPassword() {
        String newPasswordValue = newPasswordEditText.getText().toString();
        if (AdCommonUtils.isEmpty(newPasswordValue)) {
            AdCommonUtils.showToast("请输入密码!");
        } else if (newPasswordValue.length() < 6 || newPasswordValue.length() > 16) {
            AdCommonUtils.showToast("密码长度为6~16位");
        } else {
            String passwordValue = EncryptUtils.encrypt(newPasswordValue);
            AccountApi.resetPassword(resetToken, phoneNumber, passwordValue, new ResetPasswordCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after startCountDown has run, hence the null check; cancelling
        // stops ticks after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "账号找回密码";
    }

    /**
     * The back key steps back one view and only finishes from step one.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

}
