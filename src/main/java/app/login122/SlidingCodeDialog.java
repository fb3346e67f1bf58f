/*
 * Runs a two-step 122 login. onStart registers the result receiver, starts the loading state and
 * posts DelayedLoadRunnable to the view; loadData runs SessionTask for the city derived from the
 * plate. Once a token is in, the start button hides the view and opens the check page, and
 * SlidingCodeLoginTask later sends the token with the check data. sessionToken and checkUrl are
 * shared between these steps and are set only by SessionTask's success. The receiver lives from
 * onStart until dismiss.
 */
package app.login122;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.calmetec.api.LoginApi;
import app.calmetec.city.CityCodeHelper;
import app.calmetec.province.ProvinceManager;
import app.calmetec.util.ReceiverRegistry;
import app.util.Logger2;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.Login122Response;
import cn.callalin.calmetec.views.SubmitButton;
import cn.callalin.calmetec.weizhang.activity.SlidingCodeActivity;

/**
 * 122 login by the site's sliding-code check: the dialog gets a login session for the car's city,
 * the check runs in SlidingCodeActivity (the dialog's view is hidden meanwhile), and its result
 * (SlidingCodeReceiver) logs the session in. A passed login is broadcast as ACTION_LOGIN_122 with
 * the cookie.
 */
public class SlidingCodeDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "SlidingCodeDialog";
    /**
     * Request code handed to SlidingCodeActivity.launch along with the check address.
     */
    public static final int REQUEST_CODE = 4098;

    private final String cityCode;
    private final View view;
    private final SubmitButton loadingView;
    private final TextView tipsView;
    private String sessionToken;
    private String checkUrl;
    private SlidingCodeReceiver receiver;

    public SlidingCodeDialog(Context context, String carNo) {
        super(context, R.style.CalmetecDialogNoTitleStyle);
        // The first two characters of the plate pick the province. A null, empty or one-character
        // plate gives a null province code, which is passed on to CityCodeHelper as it is.
        String provinceCode = TextUtils.isEmpty(carNo) || carNo.length() < 2 ? null
                : ProvinceManager.getInstance().getProvinceCode(carNo.substring(0, 2));
        cityCode = CityCodeHelper.getCityCode(provinceCode);
        view = View.inflate(context, R.layout.calmetec__dialog_sliding_code, null);
        setContentView(view);
        loadingView = (SubmitButton) view.findViewById(R.id.sliding_code_start);
        tipsView = (TextView) view.findViewById(R.id.sliding_code_tips);
        loadingView.setOnClickListener(this);
        view.findViewById(R.id.sliding_code_close).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is built on each start, so a dialog shown again after dismiss registers a
        // fresh one, and dismiss unregisters the one from the latest start.
        receiver = new SlidingCodeReceiver(this, this);
        ReceiverRegistry.register(getContext(), receiver,
                "cn.callalin.calmetec.ACTION_SLIDING_CODE_SUCCESS",
                "cn.callalin.calmetec.ACTION_SLIDING_CODE_FAILURE");
        // The button shows loading until SessionTask ends either way, because its onApiFinished
        // stops it.
        loadingView.startLoading();
        view.post(new DelayedLoadRunnable(this));
    }

    @Override
    public void dismiss() {
        // Paired with the registration in onStart, so the receiver stays registered exactly while
        // the dialog is shown.
        super.dismiss();
        ReceiverRegistry.unregister(getContext(), receiver);
    }

    /**
     * Asks the server for a login session and the address of its sliding-code check.
     */
    public void loadData() {
        ApiExecutor.execute(new SessionTask(this, cityCode));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sliding_code_close) {
            dismiss();
        } else if (v.getId() == R.id.sliding_code_start && sessionToken != null) {
            view.setVisibility(View.INVISIBLE);
            SlidingCodeActivity.launch(getContext(), REQUEST_CODE, checkUrl);
        }
    }

    public View getView() {
        return view;
    }

    public SubmitButton getLoadingView() {
        return loadingView;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    private void showTips(String tips) {
        tipsView.setText(tips);
    }

    private static final class SessionTask extends ApiContextTask<SlidingCodeDialog, String[]> {
        private final String cityCode;

        SessionTask(SlidingCodeDialog dialog, String cityCode) {
            super(dialog);
            this.cityCode = cityCode;
        }

        @Override
        public String[] request() throws Exception {
            // The returned array holds the token at index 0 and the check address at index 1, the
            // positions onApiSuccess reads.
            return new LoginApi().getSlidingSession(cityCode);
        }

        /**
         * Only success sets the token, so after a failure the start button stays inert until
         * loadData succeeds.
         */
        @Override
        public void onApiSuccess(String[] session) {
            get().sessionToken = session[0];
            get().checkUrl = session[1];
            get().showTips("请完成滑动验证后登录");
        }

        @Override
        public void onApiFailure(Exception exception) {
            Logger2.d(TAG, "session failed: " + exception);
            get().showTips("获取验证失败，请稍后重试");
        }

        /**
         * Runs after success or failure alike and ends the loading started in onStart.
         */
        @Override
        public void onApiFinished() {
            get().loadingView.stopLoading();
        }
    }

    public static final class SlidingCodeLoginTask extends ApiContextTask<SlidingCodeDialog, Login122Response> {
        private final String token;
        private final String data;

        public SlidingCodeLoginTask(SlidingCodeDialog dialog, String token, String data) {
            super(dialog);
            this.token = token;
            this.data = data;
        }

        @Override
        public Login122Response request() throws Exception {
            return new LoginApi().slidingCodeLogin(token, data);
        }

        @Override
        public void onApiSuccess(Login122Response response) {
            SlidingCodeDialog dialog = get();
            // A null response, or one not marked as a success, shows the server's message if it
            // has one and otherwise a fixed retry text. Only a success broadcasts the cookie and
            // closes the dialog.
            if (response != null && response.isSucc()) {
                Intent intent = new Intent("cn.callalin.calmetec.ACTION_LOGIN_122");
                intent.putExtra("cookie", response.getCookie());
                // Sent locally; listeners to ACTION_LOGIN_122 find the cookie under the key
                // "cookie". Dismiss comes afterwards and unregisters the receiver.
                LocalBroadcastManager.getInstance(dialog.getContext()).sendBroadcast(intent);
                dialog.dismiss();
            } else {
                dialog.showTips(response != null && !TextUtils.isEmpty(response.getMessage())
                        ? response.getMessage() : "登录失败，请重新验证");
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            get().showTips("登录失败，请重新验证");
        }

        /**
         * Stops the button's loading whichever way the login ended.
         */
        @Override
        public void onApiFinished() {
            get().loadingView.stopLoading();
        }
    }
}
