/*
 * A frame that stacks loading, error and no-data panels over the content children declared in XML
 * and shows one state at a time. The constructor adds the three panels hidden; onFinishInflate
 * then records every other child as content; setLoadViewStatus later switches visibility after
 * notifying the status listener. Reload taps on the error panel reach the caller through
 * setOnReloadListener, which forwards to that panel.
 */
package cn.callalin.android.butchermall.base.view.loadview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.butchermall.base.view.loadview.LoadView;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.butchermall.base.view.loadview.ReloadableView;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleLoadView extends FrameLayout implements LoadView {
    private View loadingView;
    private View errorView;
    private View noDataView;
    private List<View> contentViews;

    /**
     * Null at start, so the first call with a non-null status always runs, even for HAS_DATA,
     * which status already defaults to.
     */
    private LoadViewStatus lastStatus = null;
    private LoadViewStatus status = LoadViewStatus.HAS_DATA;
    private LoadView.OnLoadViewStatusChangedListener statusChangedListener;

    public SimpleLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SimpleLoadView(Context context) {
        this(context, null, 0);
    }

    public SimpleLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // Created before any panel is added so onFinishInflate, which runs after the constructor,
        // has a list to fill.
        this.contentViews = new ArrayList<View>();

        // The three fields are still null here, so each getter builds a new default panel, and
        // addView gives it a full-size layout.
        addView(loadingView = getLoadLoadingViewInternal());
        addView(errorView = getLoadErrorViewInternal());
        addView(noDataView = getLoadNoDataViewInternal());

        loadingView.setVisibility(INVISIBLE);
        errorView.setVisibility(INVISIBLE);
        noDataView.setVisibility(INVISIBLE);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Every inflated child that is not one of the state views is treated as content
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // The panels added in init are skipped by type, so only XML children become content;
            // an XML child of one of these three types is skipped too.
            if ((child instanceof SimpleLoadLoadingView)
                    || (child instanceof SimpleLoadErrorView)
                    || (child instanceof SimpleLoadNoDataView)) {

            } else {
                contentViews.add(child);
            }

        }
    }

    @Override
    public void setLoadViewStatus(LoadViewStatus status) {

        // Repeating the current status returns here without notifying the listener or touching
        // visibility.
        if (status == lastStatus) {
            return;
        }

        this.status = status;
        lastStatus = status;

        if (statusChangedListener != null) {
            // A lost weak reference in the listener is logged and swallowed, so the visibility
            // switch below still happens.
            try {
                statusChangedListener.onLoadViewStatusChanged(status);
            } catch (WeakRefLostException e) {
                LogUtils.logException("Exception", e);
            }
        }

        // Example: with ERROR, only the error panel turns VISIBLE; the other panels and every
        // content view become INVISIBLE and keep their layout space.
        loadingView.setVisibility(status.equals(LoadViewStatus.LOADING) ? VISIBLE : INVISIBLE);
        errorView.setVisibility(status.equals(LoadViewStatus.ERROR) ? VISIBLE : INVISIBLE);
        noDataView.setVisibility(status.equals(LoadViewStatus.NO_DATA) ? VISIBLE : INVISIBLE);

        if (CollectionUtils.isNotEmpty(contentViews)) {

            for (View contentView : contentViews) {
                contentView.setVisibility(status.equals(LoadViewStatus.HAS_DATA) ? VISIBLE : INVISIBLE);
            }
        }

    }


    @Override
    public void addView(View child) {
        // Every child added without layout params fills the frame in both directions, so the
        // panels and content overlap exactly.
        addView(child, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    protected View getLoadLoadingViewInternal() {
        return (loadingView != null) ? loadingView : new SimpleLoadLoadingView(getContext());
    }

    protected View getLoadErrorViewInternal() {
        return (errorView != null) ? errorView : new SimpleLoadErrorView(getContext());
    }

    public View getLoadNoDataViewInternal() {
        return (noDataView != null) ? noDataView : new SimpleLoadNoDataView(getContext());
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
    public void setOnReloadListener(ReloadableView.OnReloadListener listener) {
        // Forwarded only when the error panel implements ReloadableView, as the default
        // SimpleLoadErrorView does; otherwise nothing is set.
        if ((errorView != null) && (errorView instanceof ReloadableView)) {
            ((ReloadableView) errorView).setOnReloadListener(listener);
        }
    }

    @Override
    public void setLoadViewStatusChangedListener(OnLoadViewStatusChangedListener statusChangedListener) {
        this.statusChangedListener = statusChangedListener;
    }


    public LoadViewStatus getLoadViewStatus() {
        return status;
    }
}
