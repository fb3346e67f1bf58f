/*
 * Forwards step three's confirm tap to RestorePasswordActivity.submitNewPassword and keeps no
 * state of its own.
 */
package cn.callalin.android.account.bind.account.activity;

import android.view.View;

/**
 * Step three's confirm: the new password.
 */
final class PasswordConfirmClickListener implements View.OnClickListener {
    private final RestorePasswordActivity activity;

    PasswordConfirmClickListener(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitNewPassword();
    }
}
