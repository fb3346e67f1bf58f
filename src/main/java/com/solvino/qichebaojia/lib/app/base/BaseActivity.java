/*
 * Builds each screen in a fixed order: read the launch extras, inflate the layout (wrapped in a
 * LoadView when shouldShowLoadView is true), then run initViews, register for events and run
 * initData. The LoadView is shared state behind the status methods, which do nothing without it.
 * Listed events reach handleEvent through one receiver that lives until onDestroy, and resume,
 * pause and back presses feed the statistics.
 */
package com.solvino.qichebaojia.lib.app.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorInterceptor;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.loadview.RefreshableView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 比价页面的基类：reads the launch extras (initVariables), shows the layout (inside a LoadView when
 * shouldShowLoadView), then initViews and initData; receives the events that onPrepareEvents
 * lists, and counts the page's use.
 */
public abstract class BaseActivity extends AppCompatActivity implements UserBehaviorStatProviderA, IBaseView {

    /**
     * Null unless shouldShowLoadView returned true during onCreate; every status method checks for
     * null.
     */
    protected LoadView loadView;
    private EventBroadcastReceiver eventReceiver;
    /**
     * Created at field init with this, so it exists before onCreate and the lifecycle calls below
     * can use it.
     */
    private final UserBehaviorInterceptor userBehaviorInterceptor = new UserBehaviorInterceptor(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // An activity started without extras still gets an empty Bundle, so initVariables and
        // initViews never see null.
        if (extras == null) {
            extras = new Bundle();
        }
        initVariables(extras);
        // initVariables may call argumentsInvalid, which calls finish; stopping here skips the
        // layout, event registration and data loading for a page that is closing.
        if (isFinishing()) {
            return;
        }
        // A null parent means the layout root's own layout params are not applied.
        View content = LayoutInflater.from(this).inflate(initContentView(), null, false);
        if (shouldShowLoadView()) {
            loadView = new LoadView(this);
            loadView.addView(content);
            loadView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Shows loading before the subclass reloads, so the retry is visible even if
                    // onLoadViewRefresh does nothing.
                    loadView.setStatus(LoadView.Status.ON_LOADING);
                    onLoadViewRefresh();
                }
            });
            setContentView(loadView);
        } else {
            setContentView(content);
        }
        // Runs after setContentView so subclasses can look up their views.
        initViews(extras);

        List<Class<? extends Event>> events = new ArrayList<>();
        onPrepareEvents(events);
        // A receiver is only registered when some event type was listed, so eventReceiver stays
        // null otherwise.
        if (!events.isEmpty()) {
            eventReceiver = new EventBroadcastReceiver() {
                @Override
                public void handleEvent(Event event) {
                    BaseActivity.this.handleEvent(event);
                }
            };
            //noinspection unchecked
            EventUtils.registerReceiver(this, eventReceiver, events.toArray(new Class[events.size()]));
        }
        // Last step, so data loading can rely on the views and the event receiver already being
        // set up.
        initData();
    }

    /**
     * 页面布局
     */
    protected abstract int initContentView();

    /**
     * 读取启动参数（没有参数时为空的 Bundle）；参数不对时调用 argumentsInvalid
     */
    protected abstract void initVariables(Bundle bundle);

    protected abstract void initViews(Bundle bundle);

    protected abstract void initData();

    /**
     * 是否把页面放进 LoadView（加载中、错误、无数据、无网络）
     */
    protected boolean shouldShowLoadView() {
        return false;
    }

    /**
     * LoadView 上点击重新加载
     */
    protected void onLoadViewRefresh() {
    }

    public LoadView getLoadView() {
        return loadView;
    }

    /**
     * LoadView 显示加载中
     */
    protected void showLoadView() {
        if (loadView != null) {
            loadView.setStatus(LoadView.Status.ON_LOADING);
        }
    }

    /**
     * LoadView 显示页面内容
     */
    protected void hideLoadView() {
        if (loadView != null) {
            loadView.setStatus(LoadView.Status.HAS_DATA);
        }
    }

    /**
     * 启动参数不对：提示并关闭页面
     */
    protected void argumentsInvalid() {
        // finish only marks the page to close; the isFinishing check in onCreate stops the rest of
        // setup.
        Toast.makeText(this, R.string.mcbd__arguments_invalid, Toast.LENGTH_SHORT).show();
        finish();
    }

    public void onPrepareEvents(List<Class<? extends Event>> events) {
    }

    public <E extends Event> void handleEvent(E event) {
    }

    public void onNetError() {
        if (loadView != null) {
            loadView.setStatus(LoadView.Status.NO_NETWORK);
        }
    }

    /**
     * Same status as showLoadView; hideLoading below does nothing, so hiding the loader needs
     * hideLoadView.
     */
    public void showLoading() {
        if (loadView != null) {
            loadView.setStatus(LoadView.Status.ON_LOADING);
        }
    }

    public void hideLoading() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        userBehaviorInterceptor.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        userBehaviorInterceptor.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when nothing was registered or onCreate returned early, so unregister is only
        // called for a receiver that was registered.
        if (eventReceiver != null) {
            EventUtils.unregisterReceiver(this, eventReceiver);
            eventReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Recorded before the default handling, which may finish the activity.
        UserBehaviorStatisticsUtils.onEventPressBack(this);
        super.onBackPressed();
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public PlaceMode getPlaceMode() {
        return PlaceMode.NORMAL;
    }

    @Override
    public UserBehaviorInterceptor getUserBehaviorInterceptor() {
        return userBehaviorInterceptor;
    }

    @Override
    public UserBehaviorStatProvider getCurrentChildPauseStatProvider() {
        return null;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }
}
