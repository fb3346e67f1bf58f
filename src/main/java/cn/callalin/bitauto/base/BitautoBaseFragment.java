/*
 * Gives fragments the same hook-driven lifecycle as the base activity, built on ViewStubFragment's
 * two stages. When the root view inflates, arguments go to initExtras and any registered event
 * classes get a receiver tied to the host activity. When the stub content inflates, the views, the
 * load view's reload action, presenters, listeners and the first data load are set up in that
 * order. The receiver is unregistered in onDestroyView.
 */
package cn.callalin.bitauto.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.ui.framework.fragment.ViewStubFragment;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventReceiver;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;

import java.util.ArrayList;
import java.util.List;

public abstract class BitautoBaseFragment extends ViewStubFragment
        implements FragmentContract, LoadViewDataServiceContextCallback.LoadViewSource {

    private BroadcastEventReceiver broadcastEventReceiver;
    /**
     * Filled by registerBroadcastEvents during onInflated. If it stays empty, no receiver is made.
     */
    private List<Class<? extends BroadcastEvent>> broadcastEvents = new ArrayList();

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        // Unlike the activity, this calls initExtras only when arguments are present, never with
        // null.
        if (getArguments() != null) {
            initExtras(getArguments());
        }
        registerBroadcastEvents(broadcastEvents);
        if (CollectionUtils.isNotEmpty(broadcastEvents)) {
            broadcastEventReceiver = new BroadcastEventReceiver() {
                @Override
                public <E extends BroadcastEvent> void handleBroadcastEvent(E broadcastEvent) {
                    BitautoBaseFragment.this.handleBroadcastEvent(broadcastEvent);
                }

                @Override
                public void handleBroadcastEvent(Intent intent) {
                    BitautoBaseFragment.this.handleBroadcastEvent(intent);
                }
            };
            // The receiver is registered against the host activity, so getActivity must be
            // non-null when onInflated runs.
            BroadcastEventUtils.registerReceivers(getActivity(), broadcastEventReceiver, broadcastEvents);
        }
    }

    @Override
    protected void onViewStubInflate(Bundle savedInstanceState) {
        super.onViewStubInflate(savedInstanceState);
        initViews();
        LoadView loadView = getLoadView();
        if (loadView != null) {
            // Reload reruns initData, the same entry point used for the first load, so initData
            // must cope with being called repeatedly.
            loadView.setOnReloadListener(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            });
            // The status listener is set to an empty body, so status changes trigger nothing here.
            loadView.setLoadViewStatusChangedListener(new LoadView.LoadViewStatusChangedListener() {
                @Override
                public void onLoadViewStatusChanged(LoadView loadView, int status) {
                }
            });
        }
        // Presenters are created after the views and before the listeners and initData, so both
        // the listeners and the first load can use them.
        initPresenters();
        initListeners();
        initData();
    }

    @Override
    public void onCreated() {
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> events) {
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E broadcastEvent) {
    }

    @Override
    public void handleBroadcastEvent(Intent intent) {
    }

    @Override
    public <E extends BroadcastEvent> void sendBroadcastEvent(E broadcastEvent) {
        BroadcastEventUtils.sendBroadcastEvent(getActivity(), broadcastEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception from unregistering is logged at debug level and swallowed, so view
        // teardown always completes.
        try {
            BroadcastEventUtils.unregisterReceiver(getActivity(), broadcastEventReceiver);
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }
    }

    @Override
    protected int getLayoutResId() {
        // The stub layout is whatever the subclass returns from getLayoutId.
        return getLayoutId();
    }

    @Override
    public <T extends View> T findCastedViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public LoadView getLoadView() {
        // Casts the content view to LoadView. A root of any other type throws ClassCastException
        // here, including when onViewStubInflate calls this, while a null root yields null, which
        // onViewStubInflate skips.
        return (LoadView) contentView;
    }
}
