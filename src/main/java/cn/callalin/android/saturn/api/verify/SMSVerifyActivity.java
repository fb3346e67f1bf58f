/*
 * Lets the user confirm an action by typing an SMS code. The activity is launched with a message
 * and an smsId; views are injected from the annotated resource names, and afterViews fills in the
 * message and the current user's phone number and starts a 60-second countdown that keeps the
 * resend button disabled. The ok button submits the code through VerifySmsTask, send_sms restarts
 * the countdown and runs ResendSmsTask, and onDestroy marks the VerifyTask page registered under
 * the VERIFY_SMS URL inactive.
 */
package cn.callalin.android.saturn.api.verify;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.activity.PageManager;
import cn.callalin.android.core.activity.page.Page;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;

@ContentView(resName = "saturn__activity_verify_sms")
public class SMSVerifyActivity extends CallalinActivity {

    @ViewById(resName = "cancel")
    private View cancelView;
    @ViewById(resName = "ok")
    private View okView;

    @ViewById(resName = "message")
    private TextView messageView;
    @ViewById(resName = "phone")
    private TextView phoneView;
    @ViewById(resName = "code_input")
    private EditText codeInputView;
    @ViewById(resName = "send_sms")
    private TextView sendSmsView;
    @ViewById(resName = "verify_error")
    TextView verifyErrorView;

    ProgressDialog progressDialog;
    SmsVerifyHelper smsHelper = new SmsVerifyHelper();
    String smsId;
    private CountDownTimer countDownTimer;


    public static void start(Context context, String message, String smsId) {
        Intent intent = new Intent(context, SMSVerifyActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("smsId", smsId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @AfterViews
    public void afterViews() {
        Intent intent = getIntent();
        if (intent != null) {
            smsId = intent.getStringExtra("smsId");
            // An empty or missing smsId closes the screen, leaving progressDialog and
            // countDownTimer unset.
            if (StringUtils.isEmpty(smsId)) {
                finish();
            } else {
                String message = intent.getStringExtra("message");
                progressDialog = new ProgressDialog(this);
                messageView.setText(message);
                phoneView.setText(String.format("注册手机号：%s", AccountManager.getInstance().getCurrentUser().getPhone()));
                countDownTimer = new ResendTimer();
                countDownTimer.start();
            }
        }
    }

    @Click(resName = {"ok", "cancel", "send_sms"})
    public void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.ok) {
            String smsCode = codeInputView.getText().toString();
            // An empty code field is ignored, so no request is sent.
            if (!StringUtils.isEmpty(smsCode)) {
                verifySms(smsCode);
            }
        } else if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.send_sms) {
            resendSms();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VerifyTask verifyTask = findSmsTask();
        if (verifyTask != null) {
            verifyTask.setActive(false);
        }
    }

    final VerifyTask findSmsTask() {
        // Returns null when no page is registered under the SMS URL or the page found is not a
        // VerifyTask.
        Page page = PageManager.findPage(ErrorAction.VERIFY_SMS.url);
        return page instanceof VerifyTask ? (VerifyTask) page : null;
    }

    @Override
    public String getStatName() {
        return "";
    }

    /**
     * Resend countdown of 60 000 ms ticking every 1 000 ms; it disables send_sms while running and
     * re-enables it with the resend label when done.
     */
    private class ResendTimer extends CountDownTimer {
        public ResendTimer() {
            super(60 * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 990 ms left shows "59s"; the button is disabled
            // again on each tick.
            sendSmsView.setText(String.format("%ds", millisUntilFinished / 1000));
            sendSmsView.setEnabled(false);
        }

        @Override
        public void onFinish() {
            sendSmsView.setText("再次发送");
            sendSmsView.setEnabled(true);
        }
    }

    private void resendSms() {
        // Restarts the countdown, which disables send_sms again from its first tick, and clears
        // any code typed so far before ResendSmsTask is queued.
        countDownTimer = new ResendTimer();
        countDownTimer.start();
        codeInputView.setText("");
        ApiExecutor.execute(new ResendSmsTask(this));
    }

    private void verifySms(String code) {
        ApiExecutor.execute(new VerifySmsTask(this, code));
    }
}
