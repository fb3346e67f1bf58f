/*
 * Page handler for an error action's verify url: start reads query values and opens the SMS screen
 * or the captcha screen. The active flag is set when a screen opens and cleared from outside
 * through setActive. It is volatile so that a read on another thread sees the latest write.
 */
package cn.callalin.android.saturn.api.verify;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.page.Page;

/**
 * The page of an error action's verify url: it opens the verify screen with the url's values and
 * stays active while that screen is up (the screen says when it is gone).
 */
public class VerifyTask implements Page {

    private final ErrorAction action;
    private volatile boolean active;

    public VerifyTask(ErrorAction action) {
        this.action = action;
    }

    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        // Any other action returns false and leaves active unchanged.
        if (action == ErrorAction.VERIFY_SMS) {
            SMSVerifyActivity.start(context, uri.getQueryParameter("message"), uri.getQueryParameter("smsId"));
        } else if (action == ErrorAction.VERIFY_GEETEST) {
            GeetestVerifyActivity.start(context, uri.getQueryParameter("reqId"));
        } else {
            return false;
        }
        // Set only after a screen was started.
        active = true;
        return true;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
