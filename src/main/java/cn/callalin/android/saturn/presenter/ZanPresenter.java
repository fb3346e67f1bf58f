/*
 * Keeps a topic's like state in its ZanModel, and updates the view at once on each tap. toggleZan
 * changes the count, the liker list and the flag, redraws, then informs the local listener and the
 * event bus. Only after that does it send the like or unlike on a background thread. Other
 * presenters of the same topic receive the event and copy the new state. init() must be called to
 * receive events, and release() to stop them.
 */
package cn.callalin.android.saturn.presenter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.FeatureGate;
import cn.callalin.android.saturn.anim.ZanAnimation;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.event.ZanUpdateEvent;
import cn.callalin.android.saturn.model.ZanModel;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.saturn.view.ZanView;

/**
 * Likes (zan) of a topic: shows whether it can still be liked and the count; a tap likes or takes
 * the like back on the server, and every page showing the topic hears of it (ZanUpdateEvent).
 */
public class ZanPresenter {
    private final ZanView view;
    /**
     * Null until bind(); until then, taps and incoming events are ignored.
     */
    private ZanModel model;
    private OnZanUpdateListener onZanUpdateListener;

    public ZanPresenter(ZanView view) {
        this.view = view;
    }

    public void init() {
        SaturnEventBus.register(this);
    }

    public void release() {
        SaturnEventBus.unregister(this);
    }

    public void setOnZanUpdateListener(OnZanUpdateListener onZanUpdateListener) {
        this.onZanUpdateListener = onZanUpdateListener;
    }

    public void bind(ZanModel model) {
        this.model = model;
        updateView();
        view.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleZan();
            }
        });
    }

    private void updateView() {
        view.setZanble(model.isZanable());
        view.setZanCount(String.valueOf(model.getZanCount()));
    }

    /** Likes the topic, or takes the like back when it is liked already. */
    public void toggleZan() {
        // Without a bound model, or when the page is blocked, the tap changes nothing.
        if (model == null || FeatureGate.isBlocked(model.getPageName())) {
            return;
        }
        // A zanable topic has not been liked yet, so this tap likes it; otherwise it unlikes.
        final boolean zan = model.isZanable();
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        // Works on a copy and sets it back below, so the model's old list object is never changed.
        List<UserSimpleJsonData> zanList = model.getZanList() == null
                ? new ArrayList<UserSimpleJsonData>() : new ArrayList<>(model.getZanList());
        if (zan) {
            UserSimpleJsonData me = new UserSimpleJsonData();
            me.setUserId(user.getCallalinId());
            // The current user is placed first, carrying only an id.
            zanList.add(0, me);
            model.setZanCount(model.getZanCount() + 1);
        } else {
            // Walks backwards so each removal leaves the indexes still to visit unchanged, and
            // removes every entry with the user's id.
            for (int i = zanList.size() - 1; i >= 0; i--) {
                if (user.getCallalinId().equals(zanList.get(i).getUserId())) {
                    zanList.remove(i);
                }
            }
            // Never drops below 0. Example: a count of 0 stays 0 after an unlike.
            model.setZanCount(Math.max(0, model.getZanCount() - 1));
        }
        model.setZanList(zanList);
        model.setZanable(!zan);
        updateView();
        if (zan) {
            view.getView().startAnimation(ZanAnimation.getAnimation());
        }
        // Other views are told before the server answers. A failure below only logs and shows a
        // toast.
        notifyUpdated();

        final long topicId = model.getTopicId();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (zan) {
                        new TopicApi().zanTopic(topicId);
                    } else {
                        new TopicApi().cancelZanTopic(topicId);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                    ToastUtils.showToast(zan ? "点赞失败" : "取消点赞失败");
                }
            }
        });
    }

    private void notifyUpdated() {
        if (onZanUpdateListener != null) {
            onZanUpdateListener.onZanUpdate(model);
        }
        SaturnEventBus.post(new ZanUpdateEvent(model.copy()));
    }

    /** Another view of the same topic changed its likes: show the same. */
    public void onEventMainThread(ZanUpdateEvent event) {
        ZanModel other = event.getZanModel();
        // Events for another topic, or with the same count and state as this model, are skipped.
        if (model == null || other == null || other.getTopicId() != model.getTopicId()
                || (other.getZanCount() == model.getZanCount() && other.isZanable() == model.isZanable())) {
            return;
        }
        // Takes the other view's count, state and liker list, and tells only the local listener;
        // nothing is re-posted, so views do not echo events back and forth.
        model.setZanCount(other.getZanCount());
        model.setZanable(other.isZanable());
        model.setZanList(other.getZanList());
        updateView();
        if (onZanUpdateListener != null) {
            onZanUpdateListener.onZanUpdate(model);
        }
    }

    public interface OnZanUpdateListener {
        void onZanUpdate(ZanModel zanModel);
    }
}
