/*
 * Shows a code input for an SMS the server already sent, opened with an intent made by Builder.
 * afterViews reads the stored response, title, phone and tip. The OK button validates locally,
 * then CheckTask posts the SMS id and code through the API executor. On success the task stores
 * the returned user through AccountStore, sets RESULT_OK and finishes. The back button finishes
 * with no result set.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountStore;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.api.task.ApiTask;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;

/**
 * Checks the code the server sent by SMS (a new phone to bind, a third-party login to bind to a
 * phone): the answer's user becomes the logged-in account and the caller gets RESULT_OK.
 */
@ContentView(resName = "account__activity_validation")
public class ValidationActivity extends AccountBaseActivity {
    /**
     * Extra keys shared by Builder and afterViews; both sides must use the same names.
     */
    private static final String EXTRA_RESPONSE = "__extra_check_sms_response__";
    private static final String EXTRA_TITLE = "__extra_title__";
    private static final String EXTRA_TIP = "__extra_tip__";
    private static final String EXTRA_PHONE = "__extra_phone__";
    private static final String EXTRA_TYPE = "__extra_type__";
    private static final String EXTRA_FROM = "__extra_from__";

    @ViewById(resName = "title_bar_center")
    private TextView titleView;
    @ViewById(resName = "tip")
    private TextView tipView;
    @ViewById(resName = "code_input")
    private EditText codeInput;

    /**
     * Holds the SMS id the check needs; null when the opener passed no response.
     */
    private CheckSmsResponse response;

    @AfterViews
    public void afterViews() {
        Intent intent = getIntent();
        response = (CheckSmsResponse) intent.getSerializableExtra(EXTRA_RESPONSE);
        titleView.setText(intent.getStringExtra(EXTRA_TITLE));
        String phone = intent.getStringExtra(EXTRA_PHONE);
        String tip = intent.getStringExtra(EXTRA_TIP);
        // Tip composition: with no phone, only the tip shows. With a phone and a tip such as abc,
        // the sent-to line for the phone is followed by a comma and abc. With a phone and a null
        // tip, only the sent-to line shows.
        tipView.setText(StringUtils.isEmpty(phone) ? tip : "验证码已发送至" + phone + (tip == null ? "" : "，" + tip));
    }

    @Click(resName = {"title_bar_left", "btn_ok"})
    public void onClick(View view) {
        // The back button shares this handler and leaves before any input check.
        if (view.getId() == R.id.title_bar_left) {
            finish();
            return;
        }
        String code = codeInput.getText().toString();
        // Checks run in order: empty code first, then a missing SMS id. A request is sent only
        // when both pass.
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
        } else if (response == null || response.getSmsId() == null) {
            ToastUtils.showToast("请先请求验证码");
        } else {
            ApiExecutor.execute(new CheckTask(this, response.getSmsId(), code));
        }
    }

    @Override
    public String getStatName() {
        return "短信验证";
    }

    /**
     * Static, so the pending request holds no implicit activity reference beyond what ApiTask
     * keeps.
     */
    private static class CheckTask extends ApiTask {
        private final String smsId;
        private final String code;

        CheckTask(ValidationActivity activity, String smsId, String code) {
            super(activity, "验证");
            this.smsId = smsId;
            this.code = code;
        }

        @Override
        public Object request() throws Exception {
            return new AccountApi().checkSms(smsId, code);
        }

        @Override
        public void onApiSuccess(Object result) {
            // The result must be a UserInfoResponse. It is saved as the logged-in user before the
            // result is set, so the caller already sees the new login when it regains control.
            AccountStore.saveUserInfo((UserInfoResponse) result);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /** The intent that opens the screen for an SMS the server sent. */
    public static class Builder {
        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, ValidationActivity.class);
        }

        public Builder setResponse(CheckSmsResponse response) {
            intent.putExtra(EXTRA_RESPONSE, response);
            return this;
        }

        /**
         * Alias of setResponse; it writes the same extra.
         */
        public Builder setCheckSmsResponse(CheckSmsResponse response) {
            return setResponse(response);
        }

        public Builder setTitle(String title) {
            intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        public Builder setTip(String tip) {
            intent.putExtra(EXTRA_TIP, tip);
            return this;
        }

        public Builder setPhone(String phone) {
            intent.putExtra(EXTRA_PHONE, phone);
            return this;
        }

        public Builder setType(int type) {
            intent.putExtra(EXTRA_TYPE, type);
            return this;
        }

        public Builder setFrom(int from) {
            intent.putExtra(EXTRA_FROM, from);
            return this;
        }

        /**
         * Returns the same intent object each time, so setters called after build still change it.
         */
        public Intent build() {
            return intent;
        }
    }
}
