/*
 * Keeps the single account state of the app. getCurrentUser lazily reads the user stored as JSON
 * in a private prefs file and caches it per application context. onLoginSucceed, updateUserInfo
 * and logout change the cache and the prefs together under the instance lock, then notify live
 * listeners outside that lock. Listener references are weak, so registrants must keep their own
 * strong reference; cleared ones are pruned on each notification.
 */
package cn.callalin.android.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.listener.AccountListener;
import cn.callalin.android.core.config.CallalinConfig;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's account: the logged-in user (kept on the device until logout), the login screen, and
 * the listeners told of logins and logouts (held weakly), which also go out as local broadcasts.
 */
public class AccountManager {
    /** The account part's login screen. */
    public static final String LOGIN_ACTIVITY = "cn.callalin.android.account.activity.LoginSmsActivity";
    /** Local broadcasts of a login and a logout. */
    public static final String ACTION_LOGINED = "cn.callalin.android.account.ACTION_LOGINED";
    public static final String ACTION_LOGOUT = "cn.callalin.android.account.ACTION_LOGOUT";
    private static final AccountManager INSTANCE = new AccountManager();

    /**
     * Guarded by its own monitor, not the instance lock, so registering never waits on a prefs
     * read.
     */
    private final List<WeakReference<AccountListener>> listeners = new ArrayList<>();
    private AuthUser currentUser;
    /**
     * The context the cache was read for. A different context object forces a fresh read, and
     * null, before the first read, makes the first call load from prefs.
     */
    private Context loadedFor;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** Reads the user kept on the device; done anyway on first use. */
    public static void setup() {
        INSTANCE.getCurrentUser();
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /** The logged-in user; null when no one is logged in. */
    public synchronized AuthUser getCurrentUser() {
        // Compared by identity, so the cache is trusted only for the exact context it was read
        // under. Example: on the first call loadedFor is null, so auth_user is parsed, or the user
        // is null if the key is absent.
        if (loadedFor != CallalinConfig.getContext()) {
            String json = prefs().getString("auth_user", null);
            // A missing key yields null, which means logged out.
            currentUser = json == null ? null : JSON.parseObject(json, AuthUser.class);
            loadedFor = CallalinConfig.getContext();
        }
        return currentUser;
    }

    public boolean isLogin() {
        return getCurrentUser() != null;
    }

    /** Opens the login screen, tagged with where the login comes from. */
    public void login(Context context, CheckType checkType, String from) {
        login(context, checkType, 0, from);
    }

    /** Opens the login screen; from an activity with a request code above 0, for a result. */
    public void login(Context context, CheckType checkType, int requestCode, String from) {
        Intent intent = new Intent().setComponent(new ComponentName(context, LOGIN_ACTIVITY))
                .putExtra("__from__", from);
        // A result is requested only when both hold: an Activity context and a positive code. With
        // code 0 from an Activity, the screen opens plainly.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires a new task, otherwise
                // Android throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** Keeps the user who logged in and tells the listeners. */
    public void onLoginSucceed(AuthUser user) {
        // The cache, its context mark and the prefs change together, so a concurrent
        // getCurrentUser never pairs the new user with a stale context.
        synchronized (this) {
            currentUser = user;
            loadedFor = CallalinConfig.getContext();
            // apply() writes asynchronously, but the cache already holds the user, so readers in
            // this process see it at once.
            prefs().edit().putString("auth_user", JSON.toJSONString(user)).apply();
        }
        // Listeners and the broadcast run after the lock is released, so a slow listener never
        // blocks other threads reading the user.
        for (AccountListener listener : listeners()) {
            listener.onLoginSucceed(user);
        }
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent(ACTION_LOGINED));
    }

    /** Takes the profile the server answered into the logged-in user and tells the listeners. */
    public void updateUserInfo(UpdateUserInfo info) {
        AuthUser user;
        synchronized (this) {
            user = getCurrentUser();
            // With no user or no profile, nothing is written and no listener is told.
            if (user == null || info == null) {
                return;
            }
            // The cached user is edited in place, so every holder of that object sees the new
            // profile. Token and phone keep their values.
            user.setNickname(info.getNickname());
            user.setAvatar(info.getAvatar());
            user.setBirthday(info.getBirthday());
            user.setGender(info.getGender());
            user.setCityCode(info.getCityCode());
            user.setCityName(info.getCityName());
            user.setDescription(info.getDescription());
            user.setWeChatUserEntity(info.getWeChatUserEntity());
            prefs().edit().putString("auth_user", JSON.toJSONString(user)).apply();
        }
        for (AccountListener listener : listeners()) {
            listener.onUpdateUserSucceed(user);
        }
    }

    public void addAccountListener(AccountListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    private List<AccountListener> listeners() {
        // A snapshot list, so listeners are called outside the lock and may register others during
        // the call.
        List<AccountListener> live = new ArrayList<>();
        synchronized (listeners) {
            // Walks backwards so that removing a cleared reference never shifts an index still to
            // be visited.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                AccountListener listener = listeners.get(i).get();
                if (listener == null) {
                    listeners.remove(i);
                } else {
                    // Inserting at the front while walking backwards returns the live listeners in
                    // registration order.
                    live.add(0, listener);
                }
            }
        }
        return live;
    }

    /** Forgets the logged-in user on the device and tells the listeners. */
    public void logout() {
        AuthUser user;
        synchronized (this) {
            user = getCurrentUser();
            // loadedFor is kept, so later reads return the null cache without rereading prefs.
            currentUser = null;
            prefs().edit().remove("auth_user").apply();
        }
        // Listeners and the logout broadcast fire only if someone was logged in, so logging out
        // twice notifies once.
        if (user != null) {
            for (AccountListener listener : listeners()) {
                listener.onLogout(user);
            }
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent(ACTION_LOGOUT));
        }
    }
}
