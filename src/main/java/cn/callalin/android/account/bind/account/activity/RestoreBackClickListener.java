/*
 * Forwards the title's back tap to RestorePasswordActivity.goBack, which goes back one step or
 * leaves the screen from step one.
 */
package cn.callalin.android.account.bind.account.activity;

import android.view.View;

/**
 * The title's back: one step back, out of the screen from step one.
 */
final class RestoreBackClickListener implements View.OnClickListener {
    private final RestorePasswordActivity activity;

    RestoreBackClickListener(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
