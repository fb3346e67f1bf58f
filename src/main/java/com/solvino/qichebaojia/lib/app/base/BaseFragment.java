/*
 * Base of the library's fragments, driving each subclass through one fixed sequence: initVariables
 * in onCreate, initViews in onCreateView, then initData in onViewCreated. In onCreateView the
 * subclass view may be placed inside a full-size LoadView, and one receiver is registered for the
 * events onPrepareEvents lists; that receiver is removed in onDestroyView. onVisible and
 * onInvisible fire only when the fragment is resumed and its user-visible hint is set, so both
 * resume/pause and hint changes can trigger them. The UserBehaviorInterceptor is sent the same
 * resume, pause and hint calls so the page's use is counted.
 */
package com.solvino.qichebaojia.lib.app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * 比价 Fragment 的基类：reads its arguments (initVariables), builds its view (inside a LoadView
 * when shouldShowLoadView), then initData; tells onVisible and onInvisible when its tab is shown
 * or left, receives the events onPrepareEvents lists, and counts the page's use.
 */
public abstract class BaseFragment extends Fragment implements UserBehaviorStatProviderA, IBaseView {

    /**
     * Stays null unless shouldShowLoadView returned true when the view was built, which is why
     * showLoading and hideLoadView check it first.
     */
    protected LoadView loadView;
    private String title;
    /**
     * Non-null only from an onCreateView that found events to listen for until the next
     * onDestroyView.
     */
    private EventBroadcastReceiver eventReceiver;
    /**
     * Built with this fragment as its stat provider; it is sent every resume, pause and
     * visibility-hint change below.
     */
    private final UserBehaviorInterceptor userBehaviorInterceptor = new UserBehaviorInterceptor(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A fragment created without arguments still gets an empty Bundle, so initVariables never
        // has to check for null.
        initVariables(args != null ? args : new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The subclass view goes inside the LoadView, and the LoadView becomes the fragment's
        // root, so load states can cover the content.
        if (shouldShowLoadView()) {
            loadView = new LoadView(getContext());
            loadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The LoadView is passed as the container, so the layout params inflated by initViews
            // resolve against it.
            loadView.addView(initViews(inflater, loadView, savedInstanceState));
            loadView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The loading state is set before the refresh starts, so it shows while
                    // onLoadViewRefresh (by default initData) runs.
                    loadView.setStatus(LoadView.Status.ON_LOADING);
                    onLoadViewRefresh();
                }
            });
            view = loadView;
        } else {
            view = initViews(inflater, container, savedInstanceState);
        }
        List<Class<? extends Event>> events = new ArrayList<>();
        // Subclasses add the Event classes they want; an empty list means no receiver is
        // registered at all.
        onPrepareEvents(events);
        if (!events.isEmpty()) {
            eventReceiver = new EventBroadcastReceiver() {
                @Override
                public void handleEvent(Event event) {
                    // Forwards to the fragment's own handleEvent, which does nothing unless a
                    // subclass overrides it.
                    BaseFragment.this.handleEvent(event);
                }
            };
            //noinspection unchecked
            EventUtils.registerReceiver(getContext(), eventReceiver, events.toArray(new Class[events.size()]));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so views made by initViews exist; it runs again
        // whenever the view is recreated.
        initData();
    }

    public void initVariables(Bundle bundle) {
    }

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    protected boolean shouldShowLoadView() {
        return false;
    }

    /**
     * LoadView 上点击重新加载：默认重新 initData
     */
    protected void onLoadViewRefresh() {
        initData();
    }

    public LoadView getLoadView() {
        return loadView;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void onPrepareEvents(List<Class<? extends Event>> events) {
    }

    public <E extends Event> void handleEvent(E event) {
    }

    public void showLoading() {
        if (loadView != null) {
            loadView.setStatus(LoadView.Status.ON_LOADING);
        }
    }

    public void hideLoading() {
    }

    /**
     * 有数据：the load view gives way to the content
     */
    protected void hideLoadView() {
        if (loadView != null) {
            loadView.setStatus(LoadView.Status.HAS_DATA);
        }
    }

    /**
     * 页面（所在的 tab）正显示
     */
    protected boolean isFragmentVisible() {
        // True only when both are true, e.g. a resumed fragment on a pager tab that is not
        // selected returns false.
        return isResumed() && getUserVisibleHint();
    }

    /**
     * 页面（所在的 tab）被显示
     */
    protected void onVisible() {
    }

    /**
     * 页面（所在的 tab）被离开
     */
    protected void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Measured before super runs, because the superclass call replaces the value
        // getUserVisibleHint returns.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        userBehaviorInterceptor.setUserVisibleHint(isVisibleToUser);
        // While not resumed, nothing is sent here; onResume and onPause make the call instead, so
        // each change of what is shown fires once.
        if (changed && isResumed()) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        userBehaviorInterceptor.onResume();
        // A page that resumes on a hidden pager tab stays quiet until setUserVisibleHint(true)
        // arrives.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        userBehaviorInterceptor.onPause();
        // Mirrors onResume: only a page that was counted as shown is told it was left.
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered with the view, and nulled, so a recreated view registers its receiver
        // afresh.
        if (eventReceiver != null) {
            EventUtils.unregisterReceiver(getContext(), eventReceiver);
            eventReceiver = null;
        }
    }

    @Override
    public String getStatName() {
        // Each subclass is counted under its own class name unless it overrides this.
        return getClass().getSimpleName();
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
        // No child page is reported by default.
        return null;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // Statistic properties are read from the fragment's arguments; this is the same Bundle
        // that initVariables was given, unless that Bundle was null.
        return UserBehaviorStatisticsUtils.getStatisticsKeyPropertiesFromArgs(getArguments());
    }
}
