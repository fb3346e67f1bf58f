/*
 * Base fragment that runs a fixed setup sequence, subscribes to app broadcast events, detects the
 * soft keyboard and feeds lifecycle and visibility into user-behavior statistics. onInflated reads
 * the arguments, calls initViews and subscribes a receiver for whatever event classes the subclass
 * adds in registerBroadcastEvents. onViewStubInflate wires the optional load view, then calls
 * initPresenters, initListeners and initData, with the layout listener attached before initData.
 * onDestroyView undoes the receiver and the layout listener. onActivityResult is passed on to
 * child fragments.
 */
package com.solvino.qichebaojia.lib.app.bitautobase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.ui.framework.fragment.ViewStubFragment;

import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadErrorView;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadViewStatus;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorInterceptor;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BitautoBaseFragment extends ViewStubFragment implements FragmentContract, LoadViewDataServiceContextCallback.LoadViewSource, UserBehaviorStatProvider {
    //---------- broad cast ----------
    private EventBroadcastReceiver broadcastEventReceiver;
    /**
     * Starts empty and is filled only by the subclass inside registerBroadcastEvents, before it is
     * turned into the class array for the receiver.
     */
    private List<Class<? extends Event>> broadcastEvents = new ArrayList<>();

    /**
     * Last keyboard state that was reported, so onShowKeyboard and onHideKeyboard fire once per
     * change and not on every layout pass.
     */
    private boolean keyboardShow = false;
    /**
     * Bottom of the visible frame on the first layout pass, used as the no-keyboard baseline; 0
     * means no baseline has been taken yet.
     */
    private int initBottom = 0;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            r.top = 0;
            // The first pass only records the baseline, so a keyboard already open at that moment
            // is taken as the closed state.
            if (initBottom == 0) {
                initBottom = r.bottom;
            } else if (r.bottom < initBottom) {
                if (!keyboardShow) {
                    keyboardShow = true;
                    BitautoBaseFragment.this.onShowKeyboard();
                }
            } else {
                if (keyboardShow) {
                    keyboardShow = false;
                    BitautoBaseFragment.this.onHideKeyboard();
                }
            }
        }
    };

    private UserBehaviorInterceptor userBehaviorInterceptor = new UserBehaviorInterceptor(this);

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            initExtras(getArguments());
        }
        initViews();
        //广播注册
        registerBroadcastEvents(broadcastEvents);
        // A receiver is created and registered only when at least one event class was added;
        // otherwise broadcastEventReceiver stays null.
        if (CollectionUtils.isNotEmpty(broadcastEvents)) {
            broadcastEventReceiver = new EventBroadcastReceiver() {
                @Override
                public void handleEvent(Event event) {
                    handleBroadcastEvent(event);
                }
            };
            EventUtils.registerReceiver(getActivity(), broadcastEventReceiver, broadcastEvents.toArray(new Class[broadcastEvents.size()]));
        }
    }

    @Override
    protected void onViewStubInflate(Bundle savedInstanceState) {
        super.onViewStubInflate(savedInstanceState);
        LoadView loadView = getLoadView();
        if (loadView != null) {
            loadView.setOnReloadListener(new LoadErrorView.OnReloadListener() {
                @Override
                public void onReload() {
                    onStartLoading();
                }
            });
            loadView.setLoadViewStatusChangedListener(new LoadView.LoadViewStatusChangedListener() {
                @Override
                public void onLoadViewStatusChanged(LoadViewStatus status) {
                    // Each load-view status change rebuilds the activity options menu, so menu
                    // items can depend on the current status.
                    getActivity().supportInvalidateOptionsMenu();
                }
            });
        }
        // Presenters, listeners and data are set up only after the load view is wired, so the
        // first load already has a working reload hook.
        initPresenters();
        initListeners();
        // Attached here and detached in onDestroyView, so each inflate adds one listener.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        initData();
    }

    @Override
    public void onCreated() {
    }

    //广播事件处理
    @Override
    public void registerBroadcastEvents(List<Class<? extends Event>> broadcastEvents) {
    }

    @Override
    public <E extends Event> void handleBroadcastEvent(E bindedEvent) {
    }

    @Override
    public void handleBroadcastEvent(Intent intent) {
    }

    @Override
    public <E extends Event> void sendBroadcastEvent(E event) {
        EventUtils.send(getActivity(), event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //广播取消注册
        try {
            // Runs even when no receiver was registered; any exception from unregistering is
            // logged at debug level and otherwise ignored.
            EventUtils.unregisterReceiver(getActivity(), broadcastEventReceiver);
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }
        //remove OnGlobalLayoutListener
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public <T extends View> T findCastedViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a wrong type fails with
        // ClassCastException at the caller.
        return (T) findViewById(id);
    }

    @Override
    public LoadView getLoadView() {
        // Only a root view that is itself a LoadView is used; any other layout returns null, and
        // the reload and status wiring is skipped.
        return contentView instanceof LoadView ? (LoadView) contentView : null;
    }

    protected void onShowKeyboard() {
    }

    protected void onHideKeyboard() {
    }

    public boolean isKeyboardShow() {
        return keyboardShow;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is dropped when the host activity is gone or finishing, and children are not
        // called either.
        if (getActivity() == null || getActivity().isFinishing()) {
            // 如果Activity为空,则不再处理.
            return;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager == null) {
            return;
        }
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (!CollectionUtils.isNotEmpty(fragments)) {
            return;
        }
        for (Fragment fragment : fragments) {
            // Only children that are attached and whose activity is not finishing receive the result
            // here.
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume, pause and visibility changes all go to the same interceptor, which was built
        // with this fragment as its stat provider.
        userBehaviorInterceptor.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        userBehaviorInterceptor.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userBehaviorInterceptor.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * By default every fragment is counted in statistics and placed in normal mode; subclasses
     * override these to change that.
     */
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
        // No child provider by default; fragments that host children can return the active child
        // here.
        return null;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // Statistic key properties come only from the fragment arguments.
        return UserBehaviorStatisticsUtils.getStatisticsKeyPropertiesFromArgs(getArguments());
    }
}
