/*
 * Stores updated user info in the AccountManager singleton, then calls onSuccess on the listener
 * if one is set.
 */
package thirdlogin;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.UpdateUserInfo;

import cn.callalin.android.account.listener.LoginListener;

public final class SaveUserInfoTask implements Runnable {

    public final UpdateUserInfo info;
    public final LoginListener callback;

    @Override
    public final void run() {
        // The update runs first, so the success callback is reached only after updateUserInfo
        // returns; if updateUserInfo throws, onSuccess is not called.
        AccountManager.getInstance().updateUserInfo(info);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public SaveUserInfoTask(UpdateUserInfo info, LoginListener callback) {
        this.info = info;
        this.callback = callback;
    }
}
