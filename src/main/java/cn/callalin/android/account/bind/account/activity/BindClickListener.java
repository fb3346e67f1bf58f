/*
 * Forwards the bind button's tap to BindPhoneActivity.bindWithPassword and holds no state beyond
 * the activity.
 */
package cn.callalin.android.account.bind.account.activity;

import android.view.View;

/**
 * Step two's bind: binds the account with the password.
 */
final class BindClickListener implements View.OnClickListener {
    private final BindPhoneActivity activity;

    BindClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bindWithPassword();
    }
}
