/*
 * Clickable text span that opens the user agreement page bundled with the app.
 */
package app.calmetec.viewholder;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.callalin.android.core.utils.WebViewUtils;

/**
 * The user agreement's link: opens the agreement page the app ships.
 */
public class ProtocolAgreementSpan extends ClickableSpan {
    private final Activity activity;

    public ProtocolAgreementSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        if (activity != null) {
            WebViewUtils.open(activity, "file:///android_asset/account__agreement.html", "用户使用协议");
        }
    }
}
