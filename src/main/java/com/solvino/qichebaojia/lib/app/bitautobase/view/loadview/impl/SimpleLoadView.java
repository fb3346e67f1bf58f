/*
 * Provides a frame container that switches between a loading panel, an error panel, an empty panel
 * and its own XML children according to a LoadViewStatus. The constructor creates and adds the
 * three panels before inflation adds the XML children. onFinishInflate then records every other
 * child as content. setLoadViewStatus notifies the status listener, then shows one group and hides
 * the rest with INVISIBLE. Reload taps on the error panel reach the listener passed to
 * setOnReloadListener.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadErrorView;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadViewStatus;

import java.util.ArrayList;
import java.util.List;

public class SimpleLoadView extends FrameLayout implements LoadView {

    /**
     * Filled only by onFinishInflate, so a SimpleLoadView built in code has no content views and
     * HAS_DATA merely hides the three panels.
     */
    private List<View> contentViews;

    private View loadingView;

    private View errorView;

    private View noDataView;

    private LoadViewStatusChangedListener loadViewStatusChangedListener;

    /**
     * Starts as null so the first setLoadViewStatus call always applies, even for HAS_DATA.
     */
    private LoadViewStatus oldLoadViewStatus = null;

    /**
     * Returned by getLoadViewStatus; until the first setLoadViewStatus call it reads HAS_DATA
     * while the panels are still invisible.
     */
    private LoadViewStatus loadViewStatus = LoadViewStatus.HAS_DATA;

    public SimpleLoadView(Context context) {
        this(context, null);
    }

    public SimpleLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        contentViews = new ArrayList<>();

        // The fields are still null here, so each getter creates its default panel, and the field
        // is assigned before addView runs.
        addView(loadingView = getLoadLoadingViewInternal());
        addView(errorView = getLoadErrorViewInternal());
        addView(noDataView = getLoadNoDataViewInternal());

        // The panels start hidden, so the XML content shows until a status is set.
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        noDataView.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int childCount = super.getChildCount();

        for (int i = 0; i < childCount; i++) {

            View child = super.getChildAt(i);

            // Children are sorted by type only: anything that is not one of the three default
            // panel classes counts as content.
            if (!(child instanceof SimpleLoadLoadingView) && !(child instanceof SimpleLoadErrorView) && !(child instanceof SimpleLoadNoDataView)) {
                contentViews.add(child);
            }

        }

    }

    @Override
    public void setLoadViewStatus(LoadViewStatus loadViewStatus) {

        // A repeated call with the same status returns without notifying the listener or touching
        // visibility.
        if (loadViewStatus != oldLoadViewStatus) {

            this.loadViewStatus = loadViewStatus;

            oldLoadViewStatus = loadViewStatus;

            // The listener runs before visibilities change, and a WeakRefLostException is only
            // logged, so the views are still updated.
            if (loadViewStatusChangedListener != null) {
                try {
                    loadViewStatusChangedListener.onLoadViewStatusChanged(loadViewStatus);
                } catch (WeakRefLostException e) {
                    LogUtils.d("Exception", e);
                }
            }

            // Exactly one group becomes visible; ERROR, for example, shows errorView and hides the
            // loading and no-data panels and every content view. INVISIBLE keeps hidden views in
            // the layout, unlike GONE.
            loadingView.setVisibility(loadViewStatus.equals(LoadViewStatus.LOADING) ? View.VISIBLE : View.INVISIBLE);
            errorView.setVisibility(loadViewStatus.equals(LoadViewStatus.ERROR) ? View.VISIBLE : View.INVISIBLE);
            noDataView.setVisibility(loadViewStatus.equals(LoadViewStatus.NO_DATA) ? View.VISIBLE : View.INVISIBLE);

            if (CollectionUtils.isNotEmpty(contentViews)) {
                for (View view : contentViews) {
                    view.setVisibility(loadViewStatus.equals(LoadViewStatus.HAS_DATA) ? View.VISIBLE : View.INVISIBLE);
                }
            }

        }

    }

    @Override
    public void addView(View child) {
        // Children added in code without layout params fill the whole frame, like the panels added
        // in init.
        addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected View getLoadLoadingViewInternal() {

        // 如果 loadingView 为 null ，则使用默认
        return loadingView == null ? new SimpleLoadLoadingView(getContext()) : loadingView;

    }

    protected View getLoadErrorViewInternal() {

        // 如果 errorView 为 null ，则使用默认
        return errorView == null ? new SimpleLoadErrorView(getContext()) : errorView;

    }

    public View getLoadNoDataViewInternal() {

        // 如果 noDataView 为 null ，则使用默认
        return noDataView == null ? new SimpleLoadNoDataView(getContext()) : noDataView;

    }

    protected View getLoadLoadingView() {
        return loadingView;
    }

    protected View getLoadErrorView() {
        return errorView;
    }

    public View getLoadNoDataView() {
        return noDataView;
    }

    @Override
    public void setOnReloadListener(LoadErrorView.OnReloadListener listener) {
        // Reload taps are forwarded only when the error panel implements LoadErrorView; otherwise
        // the listener is dropped.
        if (errorView != null && errorView instanceof LoadErrorView) {
            ((LoadErrorView) errorView).setOnReloadListener(listener);
        }
    }

    @Override
    public void setLoadViewStatusChangedListener(LoadViewStatusChangedListener loadViewStatusChangedListener) {
        this.loadViewStatusChangedListener = loadViewStatusChangedListener;
    }

    @Override
    public LoadViewStatus getLoadViewStatus() {
        return loadViewStatus;
    }

}
