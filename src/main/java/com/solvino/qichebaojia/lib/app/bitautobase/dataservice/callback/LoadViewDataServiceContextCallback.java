/*
 * Moves a LoadView through its states for one load: LOADING on start, NO_DATA or HAS_DATA on
 * success according to isDataEmpty, and ERROR on failure. The view comes from a LoadViewSource
 * held weakly next to the weakly held context. getLoadView throws WeakRefLostException once either
 * is gone, so a late result for a closed screen is dropped.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback;

import com.solvino.qichebaojia.lib.app.bitautobase.api.CursorModel;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadViewStatus;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;

public abstract class LoadViewDataServiceContextCallback<C, D> extends DataServiceContextCallback<C, D> {
    private WeakReference<LoadViewSource> loadViewSourceWeakReference;

    public LoadViewDataServiceContextCallback(C context, LoadViewSource loadViewSource) {
        super(context);
        loadViewSourceWeakReference = new WeakReference<>(loadViewSource);
    }

    @Override
    public void onStarted() throws WeakRefLostException {
        getLoadView().setLoadViewStatus(LoadViewStatus.LOADING);
    }

    @Override
    public void onSuccess(D data) throws WeakRefLostException {
        // For example, an empty ArrayList or a PageModel with an empty list shows NO_DATA, and
        // onSuccessHasData is not called.
        if (isDataEmpty(data)) {
            getLoadView().setLoadViewStatus(LoadViewStatus.NO_DATA);
        } else {
            getLoadView().setLoadViewStatus(LoadViewStatus.HAS_DATA);
            onSuccessHasData(data);
        }
    }

    /**
     * Called only for non-empty data, and only after the view has already switched to HAS_DATA.
     */
    public abstract void onSuccessHasData(D data);

    @Override
    public void onFailure(Exception exception) throws WeakRefLostException {
        getLoadView().setLoadViewStatus(LoadViewStatus.ERROR);
    }

    /**
     * Nothing to do here; the status set by onSuccess or onFailure stays.
     */
    @Override
    public void onFinished() throws WeakRefLostException {

    }

    /**
     * get() is called for its checks. It throws when the context is lost or its activity is
     * finishing, before the source is examined.
     */
    protected LoadView getLoadView() {
        LoadViewSource loadViewSource = loadViewSourceWeakReference.get();
        if (get() == null || loadViewSource == null) {
            throw new WeakRefLostException("loadview is gone");
        }
        return loadViewSource.getLoadView();
    }

    /**
     * null, an empty Collection or Map, or a PageModel or CursorModel whose list is null or empty
     * count as empty; any other object counts as having data.
     */
    protected boolean isDataEmpty(D data) {
        if (data == null) {
            return true;
        }
        if (data instanceof Collection) {
            return ((Collection) data).isEmpty();
        }
        if (data instanceof Map) {
            return ((Map) data).isEmpty();
        }
        if (data instanceof PageModel) {
            return CollectionUtils.isEmpty(((PageModel) data).getData());
        }
        if (data instanceof CursorModel) {
            return CollectionUtils.isEmpty(((CursorModel) data).getItemList());
        }
        return false;
    }

    /**
     * getLoadView is asked again on every status change; the view is not cached.
     */
    public interface LoadViewSource {
        LoadView getLoadView();
    }
}
