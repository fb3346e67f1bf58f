/*
 * Default PostedCallback: success does nothing, while a net error or failure posts a toast to the
 * main looper, so these callbacks may be called from any thread. A failure toast puts the code in
 * parentheses before the message, e.g. "(500) busy".
 */
package cn.callalin.bitauto.base;

import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * 默认的回调实现
 */
public class SimplePostedCallback implements PostedCallback {

    @Override
    public void onSuccessPosted(Object result) {
    }

    @Override
    public void onNetError(String msg) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                MiscUtils.showToast("网络错误，请检查网络");
            }
        });
    }

    @Override
    public void onFailLoaded(final int errorCode, final String msg) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                MiscUtils.showToast("(" + errorCode + ") " + msg);
            }
        });
    }
}
