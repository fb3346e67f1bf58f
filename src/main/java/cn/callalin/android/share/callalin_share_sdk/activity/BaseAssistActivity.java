/*
 * Base of the per-platform sign-in screens. launch passes a long key and an app id as extras.
 * onCreate pops the callback stored under that key and calls login, or finishes at once if none is
 * found. Whichever notify method runs first takes the callback, clears it and finishes the screen,
 * so the callback hears one result. If the screen is destroyed before any result, onDestroy
 * reports a cancel instead.
 */
package cn.callalin.android.share.callalin_share_sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.util.LifecycleDataStore;
import cn.callalin.android.share.callalin_share_sdk.data.MCUserInfo;
import thirdlogin.LoginCallback;

/**
 * An invisible screen that signs the user in on one platform: it takes the login's callback from
 * {@link LifecycleDataStore} by the key it was launched with, and tells it once how the sign-in
 * ended before it closes.
 */
public abstract class BaseAssistActivity extends Activity {
    private static final String EXTRA_CALLBACK_KEY = "__callback_key__";
    private static final String EXTRA_APP_ID = "__app_id__";

    /**
     * Set in onCreate before login runs, so subclasses can use it inside login.
     */
    protected String appId;
    private LoginCallback callback;

    public static void launch(Activity activity, Class<? extends BaseAssistActivity> clazz, long callbackKey,
                              String appId) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra(EXTRA_CALLBACK_KEY, callbackKey);
        intent.putExtra(EXTRA_APP_ID, appId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key extra reads as 0.
        callback = LifecycleDataStore.getInstance().pop(getIntent().getLongExtra(EXTRA_CALLBACK_KEY, 0));
        appId = getIntent().getStringExtra(EXTRA_APP_ID);
        // With no callback, nobody could hear the result, so the screen closes without starting a
        // sign-in.
        if (callback == null) {
            finish();
            return;
        }
        login();
    }

    /** Starts the platform's sign-in; its end comes to one of the notify methods. */
    protected abstract void login();

    protected void notifyUserInfo(MCUserInfo userInfo) {
        LoginCallback c = takeCallback();
        if (c != null) {
            c.onUserInfo(userInfo);
        }
    }

    protected void notifyCancel() {
        LoginCallback c = takeCallback();
        if (c != null) {
            c.onCancel();
        }
    }

    protected void notifyError(int errorCode, Throwable throwable) {
        LoginCallback c = takeCallback();
        if (c != null) {
            c.onError(errorCode, throwable);
        }
    }

    /**
     * Clearing the field before returning makes later notify calls and onDestroy do nothing, so
     * only the first result is delivered.
     */
    private LoginCallback takeCallback() {
        LoginCallback c = callback;
        callback = null;
        finish();
        return c;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A callback still held here means no notify method ran, so the caller is told the sign-in
        // was cancelled.
        if (callback != null) {
            LoginCallback c = callback;
            callback = null;
            c.onCancel();
        }
    }
}
