/*
 * Walks the user through binding a phone number to an external account in two steps, swapped
 * inside one FrameLayout. Step one checks the typed number and asks the server whether it is
 * already bound, and that answer sets up step two. In step two a password of 6 to 16 characters is
 * encrypted and sent with the open id and account type taken from the launching intent.
 * currentStep records which step is showing, so going back either returns to step one or cancels
 * the whole flow.
 */
package cn.callalin.android.account.bind.account.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountType;
import cn.callalin.android.account.R;
import cn.callalin.android.account.bind.account.api.AccountApi;
import cn.callalin.android.core.base.BaseActivity;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.EncryptUtils;

import org.json.JSONObject;

/**
 * 绑定手机号Activity
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * Open id and account type are read from the intent extras in initData and passed unchanged to
     * AccountApi.bindAccount.
     */
    public String bindOpenId;
    public AccountType accountType;
    EditText phoneEditText;
    EditText passwordEditText;
    ProgressDialog progressDialog;
    private View stepOneView;
    private View stepTwoView;
    private int currentStep = 1;
    private FrameLayout container;
    private String accountName;

    /**
     * Falls back to QZone when the intent carries no account type, so accountType is not null by
     * the time bindWithPassword calls getValue().
     */
    private void initData() {
        bindOpenId = getIntent().getStringExtra("bind_phone_open_id");
        accountType = (AccountType) getIntent().getSerializableExtra("bind_pnone_account_type");
        if (accountType == null) {
            accountType = AccountType.QZone;
        }
    }

    private void initUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Both steps are inflated once and kept; only step one is attached at first, and later
        // swaps move these same instances in and out of the container.
        stepOneView = View.inflate(this, R.layout.bind_phone_step1, null);
        stepTwoView = View.inflate(this, R.layout.bind_phone_step2, null);
        phoneEditText = (EditText) stepOneView.findViewById(R.id.edit_text);
        passwordEditText = (EditText) stepTwoView.findViewById(R.id.edit_text);

        container = (FrameLayout) findViewById(R.id.container);
        container.addView(stepOneView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        stepOneView.findViewById(R.id.btn_next).setOnClickListener(new NextStepClickListener(this));
        stepTwoView.findViewById(R.id.btn_bind).setOnClickListener(new BindClickListener(this));
        stepTwoView.findViewById(R.id.lost_password_text).setOnClickListener(new LostPasswordClickListener(this));
        ((CheckBox) stepTwoView.findViewById(R.id.show_password_btn))
                .setOnCheckedChangeListener(new ShowPasswordCheckListener(this));

        findViewById(R.id.top_back).setOnClickListener(new BindBackClickListener(this));
    }

    final void checkPhoneAndNext() {
        String phoneNumber = phoneEditText.getText().toString();
        // Accepts a non-empty number that either starts with 170 or passes isPhoneNumber, so any
        // entry beginning with 170 goes to the server even if isPhoneNumber would reject it; an
        // empty field only shows the toast.
        if (AdCommonUtils.isEmpty(phoneNumber) || !(phoneNumber.startsWith("170") || AdCommonUtils.isPhoneNumber(phoneNumber))) {
            AdCommonUtils.showToast("请输入正确手机号！");
        } else {
            // The dialog stays up while the asynchronous check runs.
            progressDialog.show();
            AccountApi.checkPhone(phoneNumber, new PhoneCheckCallback(this));
        }
    }

    /**
     * Reads the check response: "bind" chooses between the already-bound tip, with the app name
     * coloured through HTML and the lost-password link shown, and the default tip with the link
     * hidden; "account" is stored for the later bind request.
     */
    final void onPhoneCheckResult(JSONObject jsonObject) {
        boolean hasBindPhone = jsonObject.optBoolean("bind");
        TextView tipText = (TextView) stepTwoView.findViewById(R.id.tips);
        accountName = jsonObject.optString("account");
        if (hasBindPhone) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("系统检测到您 ").append("<font color=\"#fb6c41\">")
                    .append(jsonObject.optString("appName")).append("</font> 中已绑定过该手机号，本次只需输入绑定密码即可");
            tipText.setText(Html.fromHtml(stringBuilder.toString()));
            stepTwoView.findViewById(R.id.lost_password_text).setVisibility(View.VISIBLE);
        } else {
            tipText.setText(R.string.bind_phone_step1_top_tips);
            stepTwoView.findViewById(R.id.lost_password_text).setVisibility(View.GONE);
        }
        // Animations start before the swap; step two is added before step one is removed, and
        // currentStep is set to 2 so goBack knows to slide back instead of leaving.
        stepTwoView.startAnimation(AnimationUtils.loadAnimation(BindPhoneActivity.this, R.anim.account_right_in));
        stepOneView.startAnimation(AnimationUtils.loadAnimation(BindPhoneActivity.this, R.anim.account_left_out));
        container.addView(stepTwoView);
        container.removeView(stepOneView);
        currentStep = 2;
    }

    private void showFirstStep() {
        stepOneView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.account_left_in));
        stepTwoView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.account_right_out));
        container.addView(stepOneView);
        container.removeView(stepTwoView);
        currentStep = 1;
    }

    /**
     * From step two this only slides back to step one; from step one it broadcasts the cancel
     * action before finishing, so receivers of that action learn the bind was abandoned.
     */
    public void goBack() {
        if (currentStep == 2) {
            showFirstStep();
        } else {
            sendBroadcast(new Intent("cn.callalin.android.account.ACTION_CANCEL"));
            finish();
        }
    }


    /**
     * Length must be 6 to 16 inclusive: 5 characters shows the length toast, and 16 passes. The
     * password is encrypted before sending, and accountName must already have been filled in by
     * onPhoneCheckResult.
     */
    final void bindWithPassword() {
        String password = passwordEditText.getText().toString();
        if (AdCommonUtils.isEmpty(password)) {
            AdCommonUtils.showToast("请输入密码");
        } else if (password.length() < 6 || password.length() > 16) {
            AdCommonUtils.showToast("密码长度为6~16位");
        } else {
            progressDialog.show();
            String passwordNew = EncryptUtils.encrypt(password);
            AccountApi.bindAccount(accountName, bindOpenId, accountType.getValue(), passwordNew,
                    new BindResultCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Intent data is read before the views are built.
        initData();
        initUI();
    }

    @Override
    public String getStatName() {
        return "账号绑定";
    }

    /**
     * The back key goes through goBack, so it returns to step one before it ever leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

}
