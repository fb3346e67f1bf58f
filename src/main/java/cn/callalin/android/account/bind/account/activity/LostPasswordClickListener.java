/*
 * Starts RestorePasswordActivity from the bind screen and passes along whatever phone the user
 * typed.
 */
package cn.callalin.android.account.bind.account.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the password recovery for the phone typed in step one.
 */
final class LostPasswordClickListener implements View.OnClickListener {
    private final BindPhoneActivity activity;

    LostPasswordClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RestorePasswordActivity.class);
        // The text goes unchecked under this extra key, and the key has to match the one
        // RestorePasswordActivity reads.
        intent.putExtra("restore_password_account_number", activity.phoneEditText.getText().toString());
        activity.startActivity(intent);
    }
}
