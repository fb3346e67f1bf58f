/*
 * Fetches a login token for a third-party request and routes the outcome. A token leads to account
 * binding through ThirdLoginManager2, and the need-bind API error leads to onNeedBind or a rebind.
 * Each failure becomes a notify task handed to ThreadUtils.post, and those tasks read this task's
 * listener field.
 */
package thirdlogin;

import cn.callalin.android.core.utils.StringUtils;
import app.util.ThreadUtils;

import cn.callalin.android.account.api.TokenApi;

import android.app.Activity;

import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import cn.callalin.android.account.listener.LoginListener;
import cn.callalin.android.account.listener.ThirdLoginListener;

public final class ThirdLoginRequestTask implements Runnable {

    public final ThirdLoginRequest request;
    public final LoginListener listener;
    public final LoginPlatform loginPlatform;
    public final Activity activity;

    @Override
    public final void run() {
        TokenApi api = new TokenApi();
        try {
            ApiResponse apiResponse = api.fetchToken(request);
            // An empty token is treated as a bind failure even though the request did not throw.
            String token = apiResponse.getData().getString("token");
            if (StringUtils.isEmpty(token)) {
                ThreadUtils.post(new NotifyBindFailedTask(this));
                return;
            }
            // The first bind attempt passes false, while a retry from the rebind dialog passes
            // true through BindRetryTask.
            ThirdLoginManager2.bindThirdAccountWithDefaults(ThirdLoginManager2.INSTANCE, token, loginPlatform, listener,
                    false, 8, null);
        } catch (ApiException e) {
            ApiResponse response = e.getApiResponse();
            // Without a response there is nothing to inspect, so a generic failure is posted.
            if (response == null) {
                ThreadUtils.post(new NotifyNoResponseTask(this));
                return;
            }
            String token;
            try {
                // The token is read before the error code is checked, so an unreadable body sends
                // even a need-bind error to NotifyParseErrorTask.
                token = response.getData().getString("token");
                // Only error code 20029 starts binding; any other API error with a readable body
                // is reported as a bind failure.
                if (20029 == response.getErrorCode()) {
                    // A ThirdLoginListener handles binding itself and gets the original request.
                    // Any other listener's case passes the error body's token and the activity to
                    // rebindThirdAccount. Both calls run on this thread, not through
                    // ThreadUtils.post.
                    if (listener instanceof ThirdLoginListener) {
                        ((ThirdLoginListener) listener).onNeedBind(request);
                    } else {
                        ThirdLoginManager2.rebindThirdAccount(ThirdLoginManager2.INSTANCE, activity, token,
                                loginPlatform, listener);
                    }
                } else {
                    ThreadUtils.post(new NotifyBindFailedTask(this));
                }
            } catch (Exception e2) {
                // This catch also covers exceptions thrown by onNeedBind or rebindThirdAccount,
                // which are reported the same way as an unreadable body.
                ThreadUtils.post(new NotifyParseErrorTask(this));
            }
        } catch (InternalException e) {
            // Internal and HTTP failures pass the original exception on, unlike the other
            // branches, which report a generic message.
            ThreadUtils.post(new NotifyInternalErrorTask(this, e));
        } catch (HttpException e) {
            ThreadUtils.post(new NotifyHttpErrorTask(this, e));
        }
    }

    public ThirdLoginRequestTask(ThirdLoginRequest request,
                                 LoginListener listener,
                                 LoginPlatform loginPlatform,
                                 Activity activity) {
        this.request = request;
        this.listener = listener;
        this.loginPlatform = loginPlatform;
        this.activity = activity;
    }
}
