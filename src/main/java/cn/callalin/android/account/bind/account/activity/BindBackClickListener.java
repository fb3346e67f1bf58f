/*
 * Forwards the title's back tap to BindPhoneActivity.goBack, which decides whether to return to
 * step one or leave the screen.
 */
package cn.callalin.android.account.bind.account.activity;

import android.view.View;

/**
 * The title's back: to step one, or out of the screen.
 */
final class BindBackClickListener implements View.OnClickListener {
    private final BindPhoneActivity activity;

    BindBackClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
