/*
 * Runs a Geetest captcha check for one request id: onCreate reads the reqId extra, shows a
 * progress dialog and hands a GeetestLoadTask to ApiExecutor. showGeetestDialog and verifyGeetest
 * are not called inside this class; they are package-private steps for the task and listener
 * objects built with this activity, first to show the captcha and then to submit its challenge,
 * validate and seccode. onDestroy marks the VerifyTask page registered under the VERIFY_GEETEST
 * URL inactive.
 */
package cn.callalin.android.saturn.api.verify;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.captcha.sdk.dialog.CaptchaDialog;
import cn.callalin.android.core.activity.PageManager;
import cn.callalin.android.core.activity.page.Page;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.StringUtils;

public class GeetestVerifyActivity extends Activity {

    GeetestVerifyHelper verifyHelper = new GeetestVerifyHelper();
    ProgressDialog progressDialog;
    String requestId;

    public static void start(Context context, String requestId) {
        Intent intent = new Intent(context, GeetestVerifyActivity.class);
        intent.putExtra("reqId", requestId);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            requestId = getIntent().getStringExtra("reqId");
            if (StringUtils.isEmpty(requestId)) {
                finish();
            }
        }
        progressDialog = new ProgressDialog(this);
        loadGeetest();
    }

    final VerifyTask findVerifyTask() {
        // Returns null when no page is registered under that URL or the page found is not a
        // VerifyTask.
        Page page = PageManager.findPage(ErrorAction.VERIFY_GEETEST.url);
        return page instanceof VerifyTask ? (VerifyTask) page : null;
    }

    private void loadGeetest() {
        progressDialog.setMessage("正在加载验证码");
        progressDialog.show();
        ApiExecutor.execute(new GeetestLoadTask(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VerifyTask mTestTask = findVerifyTask();
        if (mTestTask != null) {
            mTestTask.setActive(false);
        }
    }

    /**
     * The dialog is built with listeners for cancel and result, then shown.
     */
    final void showGeetestDialog(String captcha, String challenge, boolean offline) {
        CaptchaDialog geetest = new CaptchaDialog(this, "请完成下方的验证任务", captcha, challenge, offline);
        geetest.setOnCancelListener(new GeetestCancelListener(this));
        geetest.setCaptchaListener(new GeetestResultCallback(this));
        geetest.show();
    }

    final void verifyGeetest(String challenge, String validate, String seccode) {
        // Only changes the text of the dialog opened in loadGeetest; show is not called again
        // here.
        progressDialog.setMessage("正在验证");
        ApiExecutor.execute(new GeetestVerifyTask(this, challenge, validate, seccode));
    }

}
