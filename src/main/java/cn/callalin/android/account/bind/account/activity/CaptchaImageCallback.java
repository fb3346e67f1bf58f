/*
 * Image loading listener for the captcha picture. Of Universal Image Loader's callbacks, only a
 * failed load is handled, with a toast telling the user to tap for a new captcha.
 */
package cn.callalin.android.account.bind.account.activity;

import android.view.View;

import cn.callalin.android.core.utils.AdCommonUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Tells the user when the captcha's image does not load (a tap brings a new one).
 */
final class CaptchaImageCallback extends SimpleImageLoadingListener {
    private final RestorePasswordActivity activity;

    CaptchaImageCallback(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Skips the toast while the activity is finishing, because a load can fail after the
        // screen has started closing.
        if (!activity.isFinishing()) {
            AdCommonUtils.showToast("验证码加载失败，点击刷新");
        }
    }
}
