/*
 * A process-wide singleton that keeps the latest ActionInfo per user id and broadcasts every
 * change. start() records and broadcasts a running action on the caller's thread, then calls
 * FollowApi on a background thread and records and broadcasts the outcome. The map is guarded by
 * this object's lock, and broadcasts are sent outside it.
 */
package cn.callalin.android.saturn.manager;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.api.FollowApi;
import cn.callalin.android.saturn.utils.LogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Follows and unfollows users in the background. Each action is told to every follow button by
 * the broadcast ACTION_ACTION_CHANGE ("__attention_info__"): first as running (0), then as done
 * (1) or failed (-1); the last action per user is kept for buttons shown later.
 */
public class FollowingManager {
    public static final String ACTION_ACTION_CHANGE = "cn.callalin.android.saturn.ACTION_ACTION_CHANGE";
    public static final String EXTRA_ACTION_INFO = "__attention_info__";

    private static final FollowingManager INSTANCE = new FollowingManager();

    /**
     * Keyed by user id; a newer action replaces the older one, so a second tap overwrites the
     * first tap's status.
     */
    private final Map<String, ActionInfo> actions = new HashMap<>();

    public static FollowingManager getInstance() {
        return INSTANCE;
    }

    /** Starts following the user; returns the running action. */
    public ActionInfo attention(String userId) {
        return start(userId, true);
    }

    /** Starts unfollowing the user; returns the running action. */
    public ActionInfo inattention(String userId) {
        return start(userId, false);
    }

    /** The last action on the user, or null when there was none. */
    public synchronized ActionInfo getActionInfo(String userId) {
        return actions.get(userId);
    }

    private ActionInfo start(final String userId, final boolean follow) {
        // Status 0 is stored and sent before the request starts, so buttons can show progress at
        // once.
        final ActionInfo running = new ActionInfo(userId, follow, 0);
        update(running);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                int status;
                try {
                    if (follow) {
                        new FollowApi().follow(userId);
                    } else {
                        new FollowApi().unfollow(userId);
                    }
                    // Reached only when the call did not throw; any exception from either call
                    // becomes -1.
                    status = 1;
                } catch (Exception e) {
                    LogUtils.e(e);
                    status = -1;
                }
                // A new ActionInfo is stored rather than changing the running one, whose fields
                // are final.
                update(new ActionInfo(userId, follow, status));
            }
        });
        return running;
    }

    private void update(ActionInfo info) {
        // Only the map write is locked; the broadcast goes out after the lock is released.
        synchronized (this) {
            actions.put(info.getUserId(), info);
        }
        Intent intent = new Intent(ACTION_ACTION_CHANGE);
        intent.putExtra(EXTRA_ACTION_INFO, info);
        // Sent through the app context, so any receiver registered for ACTION_ACTION_CHANGE hears
        // it.
        CallalinConfig.getContext().sendBroadcast(intent);
    }

    /** One follow (follow true) or unfollow of a user: 0 running, 1 done, -1 failed. */
    public static class ActionInfo implements Serializable {
        private final String userId;
        private final boolean follow;
        private final int operationStatus;

        public ActionInfo(String userId, boolean follow, int operationStatus) {
            this.userId = userId;
            this.follow = follow;
            this.operationStatus = operationStatus;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isFollow() {
            return follow;
        }

        public int getOperationStatus() {
            return operationStatus;
        }
    }
}
