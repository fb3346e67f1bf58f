/*
 * Routes three local actions to the login dialog it was built with. WzBroadcastReceiver hands that
 * dialog back into onBroadcastReceived, which writes straight into the dialog's package-visible
 * fields. The owner argument is ignored; only the second dialog is passed to the superclass.
 */
package app.login122;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.calmetec.utils.WzBroadcastReceiver;

/**
 * What the login dialog hears while it is open: a password reset elsewhere fills in the new
 * password; a passed sliding-code check logs in with it; a failed one brings the dialog back.
 */
public class Login122Receiver extends WzBroadcastReceiver<Login122Dialog> {

    public Login122Receiver(Login122Dialog owner, Login122Dialog dialog) {
        super(dialog);
    }

    @Override
    public void onBroadcastReceived(Login122Dialog dialog, @NonNull String action, @Nullable Intent intent) {
        if (TextUtils.equals(action, "cn.callalin.calmetec.ACTION_RESET_PASSWORD")) {
            // A null intent or an empty extra leaves both the stored password and the input field
            // unchanged.
            String newPassword = intent != null ? intent.getStringExtra(Login122Dialog.KEY_NEW_PASSWORD) : null;
            if (!TextUtils.isEmpty(newPassword)) {
                dialog.password = newPassword;
                dialog.passwordInput.setText(newPassword);
            }
        } else if (TextUtils.equals(action, "cn.callalin.calmetec.ACTION_SLIDING_CODE_SUCCESS")) {
            dialog.show();
            // The check data is null when the intent is; it is passed to LoginTask as it is,
            // together with the dialog's login model and a null last argument.
            String data = intent != null ? intent.getStringExtra("key_check_data") : null;
            ApiExecutor.execute(new Login122Dialog.LoginTask(dialog, dialog.loginModel, data, null));
            dialog.submitButton.startLoading();
        } else if (TextUtils.equals(action, "cn.callalin.calmetec.ACTION_SLIDING_CODE_FAILURE")) {
            dialog.show();
            // On failure no task is started; the dialog only reappears with the error line made
            // visible.
            dialog.errorTips.setVisibility(View.VISIBLE);
            dialog.errorTips.setText("滑动验证失败，请重试");
        }
    }
}
