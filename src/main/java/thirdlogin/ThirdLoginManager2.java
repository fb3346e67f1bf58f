/*
 * Drives third-party login and account binding through the single INSTANCE. Each public login
 * entry point resolves a platform id through LoginPlatforms, calls logout on that platform, then
 * starts its login with a PlatformLoginCallback. The static methods that take a manager let the
 * package's tasks and callbacks reach the private steps: showing the rebind prompt, running a bind
 * request through CallalinConfig.execute, binding with a token, building a request from MCUserInfo
 * and updating profile data. The bind and update steps report back by posting notifier tasks
 * through ThreadUtils.post rather than calling the listener directly.
 */
package thirdlogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.RestrictTo;
import android.support.annotation.WorkerThread;

import app.util.Logger2;
import app.util.ThreadUtils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.third.LoginPlatforms;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.callalin_share_sdk.data.MCUserInfo;

import cn.callalin.android.account.api.TokenApi;
import cn.callalin.android.account.api.UserInfoUpdater;
import app.util.StatisticsManager;
import cn.callalin.android.account.listener.LoginListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 第三方登录管理类
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ThirdLoginManager2 {
    /**
     * The instance that callers and the static bridge methods pass in as manager.
     */
    public static final ThirdLoginManager2 INSTANCE = new ThirdLoginManager2();

    // Static bridges to the private members, used by the tasks and callbacks of this package.
    public static final void bindThirdAccount(
            ThirdLoginManager2 manager,
            String token,
            LoginPlatform loginPlatform,
            LoginListener loginListener,
            boolean force) {
        manager.doBindThirdAccount(token, loginPlatform, loginListener, force);
    }

    // Bit 8 of the mask marks force as omitted, which then defaults to false.
    public static void bindThirdAccountWithDefaults(
            ThirdLoginManager2 manager,
            String token,
            LoginPlatform loginPlatform,
            LoginListener loginListener,
            boolean force,
            int mask,
            Object marker) {
        // When mask has the value 8 set (e.g. mask = 8 or 9), force becomes false
        // whatever was passed. marker is ignored.
        manager.doBindThirdAccount(token, loginPlatform, loginListener, (mask & 8) != 0 ? false : force);
    }

    /**
     * Goes through loginPlatform, which only posts a ShowBindDialogTask carrying the token.
     */
    public static final void rebindThirdAccount(
            ThirdLoginManager2 manager,
            Activity activity,
            String token,
            LoginPlatform loginPlatform,
            LoginListener loginListener) {
        manager.loginPlatform(activity, token, loginPlatform, loginListener);
    }

    public static final ThirdLoginRequest createLoginRequest(
            ThirdLoginManager2 manager,
            MCUserInfo mcUserInfo,
            String thirdParty,
            String appId) {
        return manager.buildLoginRequest(mcUserInfo, thirdParty, appId);
    }

    public static final void promptRebind(
            ThirdLoginManager2 manager,
            Activity activity,
            LoginPlatform loginPlatform,
            DialogInterface.OnClickListener okCallback,
            DialogInterface.OnClickListener cancelCallback) {
        manager.showRebindDialog(activity, loginPlatform, okCallback, cancelCallback);
    }

    public static final void submitBindRequest(
            ThirdLoginManager2 manager,
            Activity activity,
            ThirdLoginRequest thirdLoginRequest,
            LoginPlatform loginPlatform,
            LoginListener loginListener) {
        manager.runBindRequest(activity, thirdLoginRequest, loginPlatform, loginListener);
    }

    public static final void updateThirdInfo(
            ThirdLoginManager2 manager,
            ThirdLoginRequest thirdLoginRequest,
            LoginListener loginListener) {
        manager.doUpdateThirdInfo(thirdLoginRequest, loginListener);
    }

    /**
     * Uses the "weixin" platform with the listener wrapped in a ListenerAdapter; a null listener
     * is handed to the adapter as it is.
     */
    public final void loginWithCallback(@Nullable Activity activity, @Nullable LoginListener listener) {
        loginWeixin(activity, new ListenerAdapter(listener));
    }

    public final void loginWeixin(@Nullable Activity activity, @Nullable LoginListener listener) {
        startPlatformLogin(activity, "weixin", listener);
    }

    public final void loginQqSpace(@Nullable Activity activity, @Nullable LoginListener listener) {
        startPlatformLogin(activity, "qq-space", listener);
    }

    /**
     * checkNotNullParameter throws at once if a Java caller passes null for loginPlatform;
     * activity and listener may be null.
     */
    public final void loginWithPlatform(@Nullable Activity activity, @LoginPlatforms.Platform @NotNull String loginPlatform, @Nullable LoginListener listener) {
        Intrinsics.checkNotNullParameter(loginPlatform, "loginPlatform");
        startPlatformLogin(activity, loginPlatform, listener);
    }

    /**
     * A platform id with no match reports an IllegalArgumentException to the listener, if there is
     * one, and returns before logout or login is called. With a null listener the failure passes
     * silently.
     */
    private final void startPlatformLogin(Activity activity, @LoginPlatforms.Platform String platform, LoginListener listener) {
        LoginPlatform loginPlatform = LoginPlatforms.INSTANCE.findPlatform(platform);
        if (loginPlatform == null) {
            if (listener != null) {
                listener.onError(new IllegalArgumentException("Can not find platform: " + platform));
            }
            return;
        }
        loginPlatform.logout();
        loginPlatform.login(activity, new PlatformLoginCallback(activity, loginPlatform, listener));
    }

    /**
     * Does nothing but post a ShowBindDialogTask with the activity, listener, platform and token.
     */
    private final void loginPlatform(Activity activity, String token, LoginPlatform loginPlatform, LoginListener loginListener) {
        ThreadUtils.post(new ShowBindDialogTask(activity, loginListener, loginPlatform, token));
    }

    private final void runBindRequest(Activity activity, ThirdLoginRequest thirdLoginRequest, LoginPlatform loginPlatform, LoginListener loginListener) {
        // Runs the request through CallalinConfig.execute so the caller's thread is not blocked.
        CallalinConfig.execute(new ThirdLoginRequestTask(thirdLoginRequest, loginListener, loginPlatform, activity));
    }

    /**
     * Marked for a worker thread; its outcome reaches loginListener only through the notifier
     * tasks it posts.
     */
    @WorkerThread
    private final void doBindThirdAccount(String token, LoginPlatform loginPlatform, LoginListener loginListener, boolean force) {
        TokenApi tokenApi = new TokenApi();
        try {
            // force is passed straight through; bindThirdAccountWithDefaults can clear it through
            // its mask.
            UpdateUserInfo updateUserInfo = tokenApi.bindThirdParty(token, force);
            // A null result counts as a failed bind and gets BindFailNotifier, which is separate
            // from the exception path.
            if (updateUserInfo != null) {
                // The local account is updated and the statistics event recorded before the
                // success notifier is posted.
                AccountManager.getInstance().updateUserInfo(updateUserInfo);
                StatisticsManager.onEvent("绑定第三方账号", "绑定第三方账号-绑定" + loginPlatform.getName() + "成功", null, 0L);
                ThreadUtils.post(new LoginSuccessNotifier(loginListener));
            } else {
                ThreadUtils.post(new BindFailNotifier(loginListener));
            }
        } catch (Exception e) {
            // Catches failures from bindThirdParty, the account update or loginPlatform.getName
            // alike. A failure that happens after the account update is still reported as an
            // exception.
            ThreadUtils.post(new LoginExceptionNotifier(loginListener, e));
        }
    }

    /**
     * A null mcUserInfo gives a request with only thirdParty and appId set.
     */
    private final ThirdLoginRequest buildLoginRequest(MCUserInfo mcUserInfo, String thirdParty, String appId) {
        ThirdLoginRequest loginRequest = new ThirdLoginRequest();
        loginRequest.setAppId(appId);
        loginRequest.setThirdParty(thirdParty);
        loginRequest.setOpenId(mcUserInfo != null ? mcUserInfo.getOpenId() : null);
        loginRequest.setUnionId(mcUserInfo != null ? mcUserInfo.getUnionId() : null);
        loginRequest.setAvatar(mcUserInfo != null ? mcUserInfo.getAvatar() : null);
        // Gender is sent as the enum constant's name and stays null when either the user info or
        // its gender is null.
        Gender gender = mcUserInfo != null ? mcUserInfo.getGender() : null;
        loginRequest.setGender(gender != null ? gender.name() : null);
        loginRequest.setNickname(mcUserInfo != null ? mcUserInfo.getNickname() : null);
        return loginRequest;
    }

    @WorkerThread
    private final void doUpdateThirdInfo(ThirdLoginRequest thirdLoginRequest, LoginListener loginListener) {
        // Called on the main thread, this hands the same request and listener to a
        // ThirdLoginStartTask on CallalinConfig.execute and returns without updating.
        if (ThreadUtils.isMainThread()) {
            CallalinConfig.execute(new ThirdLoginStartTask(thirdLoginRequest, loginListener));
            return;
        }
        try {
            AccountManager accountManager = AccountManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(accountManager, "AccountManager.getInstance()");
            AuthUser authUser = accountManager.getCurrentUser();
            // Only nickname and avatar come from the request. Birthday, gender, city, description
            // and the linked user entity are copied from the current user, so the update resends
            // their existing values.
            UpdateUserInfo userInfo = new UpdateUserInfo();
            userInfo.setNickname(thirdLoginRequest.getNickname());
            userInfo.setAvatar(thirdLoginRequest.getAvatar());
            // Throws if there is no current user; the catch below then posts a
            // NotifyExceptionTask, and authUser is read only after this check.
            Intrinsics.checkNotNullExpressionValue(authUser, "user");
            userInfo.setBirthday(authUser.getBirthday());
            userInfo.setGender(authUser.getGender());
            userInfo.setCityCode(authUser.getCityCode());
            userInfo.setCityName(authUser.getCityName());
            userInfo.setDescription(authUser.getDescription());
            userInfo.setWeChatUserEntity(authUser.getWeChatUserEntity());
            UserInfoUpdater userInfoUpdater = new UserInfoUpdater();
            UpdateUserInfo updateUserInfo = userInfoUpdater.update(userInfo);
            // A returned result goes to SaveUserInfoTask, a null result to NotifyNullUserInfoTask,
            // and any exception to NotifyExceptionTask.
            if (updateUserInfo != null) {
                ThreadUtils.post(new SaveUserInfoTask(updateUserInfo, loginListener));
            } else {
                ThreadUtils.post(new NotifyNullUserInfoTask(loginListener));
            }
        } catch (Exception e) {
            Logger2.error("updateThirdInfo", e);
            ThreadUtils.post(new NotifyExceptionTask(loginListener, e));
        }
    }

    /**
     * The positive button, labelled as declining, runs cancelCallback, and the negative button,
     * labelled as rebinding, runs okCallback. The callbacks follow the labels, not the button
     * roles, and the dialog cannot be dismissed without pressing one of them.
     */
    private final void showRebindDialog(Activity activity, LoginPlatform loginPlatform, DialogInterface.OnClickListener okCallback, DialogInterface.OnClickListener cancelCallback) {
        new AlertDialog.Builder(activity)
                .setTitle("绑定失败")
                .setMessage("你的" + loginPlatform.getName() + "账号已被其他示例账号绑定，是否换绑至当前登录账号")
                .setCancelable(false)
                .setPositiveButton("暂不换绑", cancelCallback)
                .setNegativeButton("换绑", okCallback)
                .create()
                .show();
    }
}
