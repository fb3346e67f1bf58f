/*
 * Wraps every subclass's layout in a StateLayout that starts in the loading state, so a subclass
 * must call loadView.showContent() once its data arrives. Event types a subclass adds in
 * onPrepareEvents are registered in onCreate through a BaseEventReceiver, which hands them to
 * handleEvent.
 */
package cn.callalin.android.framework.video.lib.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.common.BaseEventReceiver;
import app.ui.common.LoadViewRefreshListener;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the video pages, the activity twin of app.ui.common.LazyLoadFragment: the layout set
 * sits in a StateLayout (loadView) that shows loading first and whose retry calls
 * onLoadViewRefresh; the events that onPrepareEvents lists reach handleEvent.
 */
public abstract class BaseActivity extends CallalinActivity {
    public StateLayout loadView;
    private BaseEventReceiver eventReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Class<? extends Event>> events = new ArrayList<>();
        onPrepareEvents(events);
        // No receiver is made or registered when the subclass asks for no events.
        if (!events.isEmpty()) {
            eventReceiver = new BaseEventReceiver(this);
            //noinspection unchecked
            EventUtils.registerReceiver(this, eventReceiver, events.toArray(new Class[events.size()]));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        loadView = new StateLayout(this);
        loadView.setOnRefreshListener(new LoadViewRefreshListener(this));
        // Inflating with attachToRoot true makes the layout's views children of loadView, so
        // StateLayout treats them as content and hides them while loading.
        LayoutInflater.from(this).inflate(layoutResID, loadView, true);
        loadView.showLoading();
        // Each call replaces loadView with a new StateLayout.
        super.setContentView(loadView);
    }

    public void onPrepareEvents(List<Class<? extends Event>> events) {
    }

    public void handleEvent(Event event) {
    }

    /**
     * The load view's retry was tapped; it shows loading again.
     */
    public void onLoadViewRefresh() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregisterReceiver(this, eventReceiver);
    }
}
