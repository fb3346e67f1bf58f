/*
 * Stores the subscribed channels as a JSON array of SubscribeModel in private preferences, behind
 * one shared instance. Every read parses the stored string afresh, so callers get independent
 * lists, and edits stick only when written back. subscribe appends a manually added entry, commits
 * it synchronously, and reports the whole list as SubscribeConfig items to the caller's callback
 * and then the default one. Reads, subscribe's read-modify-write and updateTagName all lock on the
 * instance.
 */
package cn.callalin.android.saturn.newly.channel.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.newly.channel.model.SubscribeConfig;
import cn.callalin.android.saturn.newly.channel.model.SubscribeModel;
import cn.callalin.android.saturn.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels the user subscribes to, kept on the device.
 */
public class SubscribeManager {

    private static final String PREFERENCE_NAME = "saturn__subscribe";
    private static final String KEY_CHANNELS = "subscribed_channels";

    private static final SubscribeManager INSTANCE = new SubscribeManager();

    /**
     * Shared by every caller. It is skipped when it is the same object as the per-call callback,
     * so it is never told twice.
     */
    private SubscribeCallback defaultCallback;

    public static SubscribeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Told of every subscription besides the caller's own callback; null stops it.
     */
    public void setDefaultCallback(SubscribeCallback defaultCallback) {
        this.defaultCallback = defaultCallback;
    }

    public synchronized List<SubscribeModel> getSubscribedList() {
        String json = preferences().getString(KEY_CHANNELS, null);
        if (json == null) {
            // With nothing stored, the result is an empty list the caller may add to.
            return new ArrayList<>();
        }
        try {
            // Wrapped in an ArrayList so callers get a list they can change.
            return new ArrayList<>(JSON.parseArray(json, SubscribeModel.class));
        } catch (Exception e) {
            LogUtils.e(e);
            return new ArrayList<>();
        }
    }

    public boolean isSubscribed(long channelId) {
        // Linear scan over a fresh parse; the result is true if any entry has this id.
        for (SubscribeModel model : getSubscribedList()) {
            if (model.id == channelId) {
                return true;
            }
        }
        return false;
    }

    public void subscribe(long channelId, SubscribeCallback callback) {
        List<SubscribeConfig> configs;
        synchronized (this) {
            List<SubscribeModel> list = getSubscribedList();
            // isSubscribed parses the preferences again under the same reentrant lock. An id
            // already present skips the write, and the list is reported unchanged.
            if (!isSubscribed(channelId)) {
                SubscribeModel model = new SubscribeModel();
                model.id = channelId;
                model.manualAdd = true;
                model.isNew = true;
                list.add(model);
                // commit returns whether the write succeeded, so a failure reaches the caller's
                // callback. The default callback isn't told of failures.
                if (!preferences().edit().putString(KEY_CHANNELS, JSON.toJSONString(list)).commit()) {
                    Exception e = new IllegalStateException("订阅失败");
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    return;
                }
            }
            // Every entry, old and new, becomes a SubscribeConfig with both other arguments null.
            configs = new ArrayList<>();
            for (SubscribeModel model : list) {
                configs.add(new SubscribeConfig(model, null, null));
            }
        }
        // Callbacks run after the lock is released.
        if (callback != null) {
            callback.onSuccess(configs);
        }
        // Compared by reference: a distinct callback object of the same class is still told.
        if (defaultCallback != null && defaultCallback != callback) {
            defaultCallback.onSuccess(configs);
        }
    }

    /**
     * The subscribed channel of this id, if any, shows the tag of this name.
     */
    public synchronized void updateTagName(long channelId, String tagName) {
        List<SubscribeModel> list = getSubscribedList();
        for (SubscribeModel model : list) {
            if (model.id == channelId) {
                // Only the first entry with this id is renamed. When no entry matches, nothing is
                // written.
                model.tagName = tagName;
                preferences().edit().putString(KEY_CHANNELS, JSON.toJSONString(list)).apply();
                return;
            }
        }
    }

    private static SharedPreferences preferences() {
        return CallalinConfig.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
