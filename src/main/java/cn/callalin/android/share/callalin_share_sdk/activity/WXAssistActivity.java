/*
 * WeChat sign-in screen. login sends a SendAuth request and reports an error if the request could
 * not be sent. onPause records that the screen was left after a request was sent, and the next
 * onResume turns that into a cancel.
 */
package cn.callalin.android.share.callalin_share_sdk.activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Asks WeChat to sign the user in. WeChat answers the app's WXEntryActivity, which this app does
 * not have: a user back here without an answer has cancelled.
 */
public class WXAssistActivity extends BaseAssistActivity {
    private boolean sent;
    /** Whether WeChat was opened over this screen. */
    private boolean left;

    @Override
    protected void login() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is the current time in milliseconds, so each request gets a fresh value.
        req.state = String.valueOf(System.currentTimeMillis());
        sent = api.sendReq(req);
        if (!sent) {
            notifyError(0, new Throwable("微信登录失败"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a successful send counts, so a pause without a sent request is not taken as leaving
        // for WeChat.
        left = sent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (left) {
            // Reset first so that a later resume does not report the cancel again.
            left = false;
            notifyCancel();
        }
    }
}
