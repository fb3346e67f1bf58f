/*
 * Shows a captcha image on a dialog-style screen, lets the user type the answer and verifies it
 * through CaptchaApi. The PopupCaptchaResponse arrives as the "__captcha_response__" extra, which
 * IntentBuilder can set; without it the screen only shows a toast. Each load appends a random
 * parameter to the captcha URL and clears the input. A verified answer ends the screen with
 * RESULT_OK and the token in "__captcha_token_", while error code 20011 reloads the image and
 * shows the server's message as the title. Subclasses change what submitting does by overriding
 * createVerifyTask, and they extend afterViews.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.account.api.CaptchaApi;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.account.api.task.ApiTask;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.task.BaseApiTask;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.UUID;

/**
 * 弹出式验证码
 */
public class PopupCaptchaActivity extends AccountBaseActivity implements TextWatcher {

    /**
     * Protected so subclasses can pass it to their own tasks; it stays null when the intent lacks
     * the extra.
     */
    protected PopupCaptchaResponse captchaResponse;
    
    private TextView titleView;
    private ImageView captchaView;
    private ProgressBar progressView;
    private TextView errorView;
    private EditText captchaInput;
    private View clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account__dialog_captcha);

        initViews();

        // afterViews must run after initViews because it uses the view fields looked up there.
        afterViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        captchaView = (ImageView) findViewById(R.id.captcha_view);
        progressView = (ProgressBar) findViewById(R.id.progress_view);
        errorView = (TextView) findViewById(R.id.error_view);
        captchaInput = (EditText) findViewById(R.id.captcha_input);
        clearButton = findViewById(R.id.captcha_clear);

        // One shared listener forwards every click to onClicked, which sorts the clicks by id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupCaptchaActivity.this.onClicked(view);
            }
        };
        
        findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        findViewById(R.id.btn_ok).setOnClickListener(onClickListener);
        findViewById(R.id.captcha_refresh).setOnClickListener(onClickListener);
        captchaView.setOnClickListener(onClickListener);
        clearButton.setOnClickListener(onClickListener);
    }

    /**
     * Public and overridable; PopupCaptchaLoginActivity calls it first and then reads its own
     * extras.
     */
    public void afterViews() {
        Intent intent = getIntent();
        captchaResponse = (PopupCaptchaResponse) intent.getSerializableExtra("__captcha_response__");

        // Without a response the text watcher is not attached and no image is loaded, so the
        // screen shows only the toast and captchaResponse stays null.
        if (captchaResponse == null) {
            ToastUtils.showToast("非法的验证码弹框请求");
        } else {
            captchaInput.addTextChangedListener(this);
            titleView.setText(captchaResponse.getTitle());

            loadCaptcha(null);
        }
    }

    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_ok) {
            submitCaptcha();
        } else if (id == R.id.captcha_refresh || id == R.id.captcha_view) {
            loadCaptcha(null);
        } else if (id == R.id.captcha_clear) {
            captchaInput.setText("");
        }
    }

    private void submitCaptcha() {
        String captchaCode = captchaInput.getText().toString();

        if (StringUtils.isEmpty(captchaCode)) {
            ToastUtils.showToast("请输入验证码");
        } else {
            // The task is built through createVerifyTask so a subclass can substitute its own
            // request.
            ApiExecutor.execute(createVerifyTask(captchaCode));
        }
    }

    protected BaseApiTask createVerifyTask(String captchaCode) {
        return new VerifyTask(this, captchaResponse, captchaCode);
    }

    /**
     * A non-empty message replaces the title and stays there until the next message. Null, as
     * passed on the first load and on refresh, keeps the current title.
     */
    protected void loadCaptcha(String errorMessage) {
        if (StringUtils.isNotEmpty(errorMessage)) {
            titleView.setText(errorMessage);
        }

        // Resets to the placeholder, shows the spinner and hides the error before loading, so a
        // stale image or error is not left on screen.
        captchaView.setImageResource(R.drawable.account__gray_bg);
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        // Adds a random 32-character hex value, taken from a UUID with its hyphens removed, so
        // each call produces a distinct URL. A URL without "?" gets "?_r=" plus the value, and one
        // ending in "?" gets "_r=" plus the value.
        String captchaUrl = captchaResponse.getCaptchaUrl();
        int questionIndex = captchaUrl.indexOf("?");
        String imageUrl;
        if (questionIndex != -1) {
            if (questionIndex == captchaUrl.length() - 1) {
                imageUrl = captchaUrl + "_r=" + UUID.randomUUID().toString().replace("-", "");
            } else {
                imageUrl = captchaUrl + "&_r" + UUID.randomUUID().toString().replace("-", "");
            }
        } else {
            imageUrl = captchaUrl + "?_r=" + UUID.randomUUID().toString().replace("-", "");
        }

        // The listener hides the spinner on every outcome. Failure and cancel show the error view,
        // and success hides it.
        ImageLoaderUtils.getImageLoader().displayImage(imageUrl, captchaView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                errorView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                errorView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                errorView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }
        });
        // Clearing the input after each load discards the answer to the previous image, and the
        // watcher then hides the clear button.
        captchaInput.setText("");
    }

    @Override
    public String getStatName() {
        return "验证码窗口";
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (StringUtils.isEmpty(captchaInput.getText().toString())) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Static, so it reaches the activity only through getActivity(). It sends the response and the
     * typed code to CaptchaApi and expects a token string back.
     */
    private static class VerifyTask extends ApiTask {

        private String code;
        private PopupCaptchaResponse captchaResponse;

        private CaptchaApi captchaApi = new CaptchaApi();

        public VerifyTask(PopupCaptchaActivity activity, PopupCaptchaResponse captchaResponse, String code) {
            super(activity, "验证");

            this.captchaResponse = captchaResponse;
            this.code = code;
        }

        @Override
        public Object request() throws Exception {
            return requestVerify();
        }

        public String requestVerify() throws Exception {
            return captchaApi.verifyCaptcha(captchaResponse, code);
        }

        @Override
        public void onApiSuccess(Object result) {
            finishWithToken((String) result);
        }

        /**
         * Only an ApiException with code 20011 is handled here: it reloads the captcha with the
         * exception message as the title. The reload is posted through HandlerUtils rather than
         * called directly, and other failures get no handling in this override.
         */
        @Override
        public void onApiFailure(Exception exception) {
            if (exception instanceof ApiException) {
                final ApiException apiException = (ApiException) exception;
                if (apiException.getErrorCode() == 20011) { // 刷新验证码并显示错误信息
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ((PopupCaptchaActivity) getActivity()).loadCaptcha(apiException.getMessage());
                        }
                    });
                }
            }
        }

        /**
         * Returns the token to the caller under "__captcha_token_" with RESULT_OK.
         */
        public void finishWithToken(String captchaToken) {
            PopupCaptchaActivity activity = (PopupCaptchaActivity) getActivity();
            Intent intent = new Intent();
            intent.putExtra("__captcha_token_", captchaToken);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
    
    /**
     * withResponse must be called before createIntent. Otherwise the extra is null and the screen
     * shows only its error toast.
     */
    public static class IntentBuilder {
        private Context context;
        private PopupCaptchaResponse captchaResponse;
        
        public IntentBuilder(Context context) {
            this.context = context;
        }
        
        public Intent createIntent() {
            Intent intent = new Intent(context, PopupCaptchaActivity.class);

            intent.putExtra("__captcha_response__", captchaResponse);

            return intent;
        }
        
        public IntentBuilder withResponse(PopupCaptchaResponse response) {
            this.captchaResponse = response;
            return this;
        }
    }
}
