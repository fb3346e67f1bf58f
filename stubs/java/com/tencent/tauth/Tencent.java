// Stand-in for the QQ sign-in SDK (com.tencent.tauth), which Maven Central does not serve.
// No QQ is present: a login is cancelled, unless a test hands the answer QQ would give.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class Tencent {
    private static JSONObject loginAnswer;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** For tests: the answer the next logins get (null: cancelled). */
    public static void setLoginAnswer(JSONObject answer) {
        loginAnswer = answer;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        // Answers within this call and shows no QQ screen; the QQ SDK opens its sign-in and
        // reports through onActivityResultData.
        if (loginAnswer == null) {
            listener.onCancel();
        } else {
            listener.onComplete(loginAnswer);
        }
        return 0;
    }

    public void logout(Context context) {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
