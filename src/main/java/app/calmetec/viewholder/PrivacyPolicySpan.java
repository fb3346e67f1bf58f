/*
 * Clickable text span that opens the privacy policy in a web view with a title for it.
 */
package app.calmetec.viewholder;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import app.calmetec.config.LoginConfigManager;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.WebViewUtils;

/**
 * The privacy policy's link: opens the policy page the service config names.
 */
public class PrivacyPolicySpan extends ClickableSpan {
    private final Activity activity;

    public PrivacyPolicySpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The URL is read at click time, so a later change to the config is picked up; nothing
        // opens without an activity or when isNotEmpty rejects the URL.
        String url = LoginConfigManager.getInstance().getPrivacyUrl();
        if (activity != null && StringUtils.isNotEmpty(url)) {
            WebViewUtils.open(activity, url, "隐私政策");
        }
    }
}
