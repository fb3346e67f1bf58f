/*
 * Large follow button that, on top of the base class's ActionInfo broadcasts, loads the current
 * follow state when attached. It also reacts to login, logout and forced-refresh broadcasts on the
 * local broadcast manager. Follow state comes from FollowingManager's cached ActionInfo when one
 * exists, and otherwise from FollowApi on a background thread, with the result posted back to the
 * UI thread.
 */
package cn.callalin.android.saturn.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.FollowApi;
import cn.callalin.android.saturn.manager.FollowingManager;
import cn.callalin.android.saturn.utils.LogUtils;

public class FollowButtonLarge extends FollowBaseButton {


    public FollowButtonLarge(Context context) {
        super(context);
    }

    public FollowButtonLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowButtonLarge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static final String ACTION_REQUEST_FORCE_REFRESH = "cn.callalin.android.im.message.attention";
    /**
     * Separate from the base class's private flag. It guards the local-broadcast registration and
     * the first updateStatus.
     */
    private boolean register;
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration and the first status load happen only when userId is already set at attach
        // time. Setting userId later does not trigger them.
        if (userId != null) {
            registerIfNeed();
        }
    }

    protected void registerIfNeed() {
        if (!register) {
            register = true;
            // super.onAttachedToWindow has normally registered the base receiver already, and the
            // base flag makes this call a no-op in that case.
            super.registerReceiverIfNeed();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
            intentFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
            intentFilter.addAction(ACTION_REQUEST_FORCE_REFRESH);
            CoreConfig.getBroadcastManager().registerReceiver(receiver, intentFilter);

            updateStatus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        register = false;
        CoreConfig.getBroadcastManager().unregisterReceiver(receiver);
    }

    /**
     * When signed out, shows the unfollowed look without any request. When signed in, a cached
     * ActionInfo is applied directly, and only a cache miss leads to a network call.
     */
    private void updateStatus() {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            setFollow();
        } else {
            FollowingManager.ActionInfo actionInfo = FollowingManager.getInstance().getActionInfo(userId);
            if (actionInfo == null) {
                fetchStatus();
            } else {
                updateByActionInfo(actionInfo);
            }
        }
    }

    /**
     * Shows the spinner first, then queries on a worker thread. Each of the three handled
     * exceptions falls back to the unfollowed look. setFollow posts its own work to the UI thread,
     * so it can be called from here. Only ApiException also shows its message.
     */
    private void fetchStatus() {
        setLoadingState();
        CoreConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final int status = (new FollowApi()).getFollowStatus(userId);
                    CoreConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateByStatus(status);
                        }
                    });
                } catch (InternalException e) {
                    LogUtils.e(e);
                    setFollow();
                } catch (ApiException e) {
                    LogUtils.e(e);
                    ToastUtils.showToast(e.getMessage());
                    setFollow();
                } catch (HttpException e) {
                    LogUtils.e(e);
                    setFollow();
                }
            }
        });
    }

    /**
     * Login rechecks the status from the cache or the network. Logout resets to the unfollowed
     * look because no user is signed in. The refresh action always refetches and skips the cache.
     * The account actions are matched ignoring case, the refresh action exactly.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.account.ACTION_LOGINED".equalsIgnoreCase(intent.getAction())) {
                updateStatus();
            }
            if ("cn.callalin.android.account.ACTION_LOGOUT".equalsIgnoreCase(intent.getAction())) {
                setFollow();
            }
            if (ACTION_REQUEST_FORCE_REFRESH.equals(intent.getAction())) {
                fetchStatus();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.saturn__widget_follow_button_large;
    }
}
