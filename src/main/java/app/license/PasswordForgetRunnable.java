/*
 * Runnable that calls the static PasswordForgetActivity.update on the activity it holds, so that
 * update can be posted to run later.
 */
package app.license;

import cn.callalin.calmetec.weizhang.activity.PasswordForgetActivity;

public class PasswordForgetRunnable implements Runnable {
    public final PasswordForgetActivity activity;

    public PasswordForgetRunnable(PasswordForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PasswordForgetActivity.update(activity);
    }
}
