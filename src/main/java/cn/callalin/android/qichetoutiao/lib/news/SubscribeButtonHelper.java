/*
 * Drives one subscribe button from the local article database. The constructor binds the click and
 * shows the stored state. A click reads the stored state again, flips it, logs the matching event
 * and disables the button while an UpdateTask runs. The task first calls the server and then saves
 * or deletes the local record. On success the button is re-enabled and redrawn, a toast shows if
 * asked for, a local broadcast goes out and the optional callback runs. On failure the button is
 * only re-enabled, so the shown state stays as it was.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.SubscribeApi;
import cn.callalin.android.qichetoutiao.lib.entity.SubscribeEntity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;

import app.news.store.ArticleDbManager;

/**
 * A subscribe button: shows whether the object is subscribed and toggles it on the server and in
 * the article database, then tells the screens ({@link #ACTION_SUBSCRIBE_SUCCESS}).
 */
public class SubscribeButtonHelper implements View.OnClickListener {

    /**
     * The action of the local broadcast sent, with no extras, after each successful toggle.
     */
    public static final String ACTION_SUBSCRIBE_SUCCESS = "cn.callalin.android.qichetoutiao.do_action_subscribe_operation_success";

    private final TextView button;
    private final Activity activity;
    private final int type;
    private final String objectId;
    private final boolean showToast;
    private final boolean needConfirm;
    private final String subscribeEvent;
    private final String unsubscribeEvent;
    private final Callback callback;

    public SubscribeButtonHelper(TextView button, Activity activity, int type, String objectId, boolean showToast,
                                 boolean needConfirm, String subscribeEvent, String unsubscribeEvent, Callback callback) {
        this.button = button;
        this.activity = activity;
        this.type = type;
        this.objectId = objectId;
        this.showToast = showToast;
        this.needConfirm = needConfirm;
        this.subscribeEvent = subscribeEvent;
        this.unsubscribeEvent = unsubscribeEvent;
        this.callback = callback;
        button.setOnClickListener(this);
        // The first state comes from the local database, not the server.
        showState(ArticleDbManager.getInstance().isSubscribed(objectId, type));
    }

    private void showState(boolean subscribed) {
        // The selected flag and the text both follow the state, so styling can key off selection.
        button.setSelected(subscribed);
        button.setText(subscribed ? R.string.toutiao__subscribed : R.string.toutiao__subscribe);
    }

    @Override
    public void onClick(View v) {
        // The target state is read from the database at click time, not from the button's look, so
        // a change made on another screen is respected.
        boolean subscribe = !ArticleDbManager.getInstance().isSubscribed(objectId, type);
        EventUtils.onEvent(subscribe ? subscribeEvent : unsubscribeEvent);
        // Stays disabled until onUpdated or onFailed runs, which stops a second tap from starting
        // a second request.
        button.setEnabled(false);
        ApiExecutor.execute(new UpdateTask(this, subscribe));
    }

    void onUpdated(boolean subscribed) {
        button.setEnabled(true);
        showState(subscribed);
        if (showToast) {
            ToastUtils.showToast(subscribed ? "订阅成功" : "已取消订阅");
        }
        // Sent through the application context from CallalinConfig, so any registered screen
        // receives it whatever activity owns this button.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(new Intent(ACTION_SUBSCRIBE_SUCCESS));
        // The callback is optional; null is allowed.
        if (callback != null) {
            callback.onSubscribeStateChanged(subscribed);
        }
    }

    void onFailed() {
        button.setEnabled(true);
        if (showToast) {
            ToastUtils.showToast("操作失败，请稍后重试");
        }
    }

    /**
     * The button no longer toggles the subscription.
     */
    public void destroy() {
        // Only unbinds the click; a task that is already running still calls onUpdated or onFailed
        // on this helper.
        button.setOnClickListener(null);
    }

    /**
     * Told when the subscription changed.
     */
    public interface Callback {
        void onSubscribeStateChanged(boolean subscribed);
    }

    private static class UpdateTask extends ApiContextTask<SubscribeButtonHelper, Boolean> {
        private final boolean subscribe;
        private final int type;
        private final String objectId;

        UpdateTask(SubscribeButtonHelper helper, boolean subscribe) {
            super(helper);
            this.subscribe = subscribe;
            // The type and id are copied when the task is created, on the calling thread.
            this.type = helper.type;
            this.objectId = helper.objectId;
        }

        @Override
        public Boolean request() throws Exception {
            // The server call comes first. If it throws, the local database is not touched and
            // onApiFailure runs.
            new SubscribeApi().updateSubscribe(type, objectId, subscribe);
            if (subscribe) {
                SubscribeEntity entity = new SubscribeEntity();
                // objectId must be a decimal number; otherwise Long.valueOf throws here and the
                // task ends in onApiFailure.
                entity.objectId = Long.valueOf(objectId);
                entity.type = type;
                // The save time is stored in epoch milliseconds.
                entity.lastUpdateTime = System.currentTimeMillis();
                ArticleDbManager.getInstance().saveSubscribe(entity);
            } else {
                ArticleDbManager.getInstance().deleteSubscribe(objectId, type);
            }
            // Returns the state that was asked for, which onUpdated then shows.
            return subscribe;
        }

        @Override
        public void onApiSuccess(Boolean subscribed) {
            get().onUpdated(subscribed);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().onFailed();
        }
    }
}
