/*
 * Container that shows exactly one of five views: loading, error, no data, no network, or the
 * caller's data view. Init creates the four state views, either from class names given in styled
 * attributes or from built-in defaults, and adds each one to fill the frame. Any other child added
 * afterwards, including children inflated from XML, becomes the data view. setStatus records the
 * status and sets every view's visibility from it. Each view swap calls it again, so the new view
 * obeys the current status.
 */
package com.solvino.qichebaojia.lib.widget.loadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;

import java.lang.reflect.Constructor;

/**
 * 加载列表的View，包含5个状态
 */
public class LoadView extends FrameLayout {

    /**
     * Starts as ON_LOADING from init. Passing null to setStatus hides every view.
     */
    protected Status status;

    /**
     * The last non-state child added. Only one data view is tracked at a time.
     */
    private View dataView; // 载入好的数据View
    private View onLoadingView; // 加载中
    private RefreshableView loadErrorView; // 错误
    private View noDataView; // 没有数据
    private RefreshableView noNetworkView; // 没有网络

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.mcbd__load_view_style);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    protected void init(Context context, AttributeSet attrs,
                        int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.mcbd__load_view,
                defStyleAttr, defStyleRes);
        // Each class-name attribute is optional; a missing one gives null, and the built-in
        // default view is used instead.
        String loadErrorClassName = a.hasValue(R.styleable.mcbd__load_view_lev_class_name) ? a.getString(R.styleable.mcbd__load_view_lev_class_name) : null;
        String onLoadingClassName = a.hasValue(R.styleable.mcbd__load_view_olv_class_name) ? a.getString(R.styleable.mcbd__load_view_olv_class_name) : null;
        String noDataClassName = a.hasValue(R.styleable.mcbd__load_view_ndv_class_name) ? a.getString(R.styleable.mcbd__load_view_ndv_class_name) : null;
        String noNetworkClassName = a.hasValue(R.styleable.mcbd__load_view_nnv_class_name) ? a.getString(R.styleable.mcbd__load_view_nnv_class_name) : null;
        a.recycle();

        // All four fields are assigned before any view is added, so the addView override
        // recognises each of them and doesn't take one as the data view.
        loadErrorView = createLoadErrorView(context, attrs, loadErrorClassName);
        noDataView = createNoDataView(context, attrs, noDataClassName);
        onLoadingView = createOnLoadingView(context, attrs, onLoadingClassName);
        noNetworkView = createNoNetworkView(context, attrs, noNetworkClassName);

        addInternalView(loadErrorView.getView());
        addInternalView(noDataView);
        addInternalView(noNetworkView.getView());
        addInternalView(onLoadingView);

        // A data view added later arrives hidden under this status until HAS_DATA is set.
        setStatus(Status.ON_LOADING);
    }

    protected void addInternalView(View view) {
        addView(view, getInternalViewLayoutParams());
    }

    protected LayoutParams getInternalViewLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (loadErrorView != child && onLoadingView != child
                && noNetworkView != child && noDataView != child) {
            dataView = child;
            setStatus(status);
        }
    }

    public void setStatus(Status status) {
        this.status = status;
        // Each view compares against the status on its own, so the order of these lines doesn't
        // matter.
        onLoadingView.setVisibility(status == Status.ON_LOADING ? VISIBLE : GONE);
        loadErrorView.getView().setVisibility(status == Status.ERROR ? VISIBLE : GONE);
        noDataView.setVisibility(status == Status.NO_DATA ? VISIBLE : GONE);
        noNetworkView.getView().setVisibility(status == Status.NO_NETWORK ? VISIBLE : GONE);
        // Before any data view is added, HAS_DATA leaves every child hidden.
        if (dataView != null) {
            dataView.setVisibility(status == Status.HAS_DATA ? VISIBLE : GONE);
        }
    }

    public Status getStatus() {
        return status;
    }

    /**
     * The named class needs a (Context, AttributeSet) constructor. A blank name, or any reflection
     * failure including an exception from that constructor, is logged and yields null, so the
     * caller falls back to its default.
     */
    private Object createObjectByReflection(Context context, AttributeSet attrs, String className) {
        if (StringUtils.isNotEmpty(className)) {
            try {
                Class clazz = Class.forName(className);
                Constructor constructor = clazz.getDeclaredConstructor(new Class<?>[]{Context.class, AttributeSet.class});
                return constructor.newInstance(new Object[]{context, attrs});
            } catch (Exception e) {
                LogUtils.error("LoadView", "createLoadErrorView error", e);
            }
        }
        return null;
    }

    protected View createOnLoadingView(Context context, AttributeSet attrs, String className) {
        Object obj = createObjectByReflection(context, attrs, className);
        // The cast sits outside the reflection try, so a class that isn't a View throws
        // ClassCastException here. The next three factory methods follow the same rule for their
        // own types.
        return obj != null ? (View) obj : new OnLoadingView(context, attrs);
    }

    protected View createNoDataView(Context context, AttributeSet attrs, String className) {
        Object obj = createObjectByReflection(context, attrs, className);
        return obj != null ? (View) obj : new NoDataView(context, attrs);
    }

    protected RefreshableView createLoadErrorView(Context context, AttributeSet attrs, String className) {
        Object obj = createObjectByReflection(context, attrs, className);
        return obj != null ? (RefreshableView) obj : new LoadErrorView(context, attrs);
    }

    protected RefreshableView createNoNetworkView(Context context, AttributeSet attrs, String className) {
        Object obj = createObjectByReflection(context, attrs, className);
        return obj != null ? (RefreshableView) obj : new NoNetworkView(context, attrs);
    }

    /**
     * Only the error and no-network views get the listener. The loading and no-data views are not
     * wired here.
     */
    public void setOnRefreshListener(RefreshableView.OnRefreshListener listener) {
        getLoadErrorView().setOnRefreshListener(listener);
        getNoNetworkView().setOnRefreshListener(listener);
    }

    public View getOnLoadingView() {
        return onLoadingView;
    }

    public RefreshableView getLoadErrorView() {
        return loadErrorView;
    }

    public View getNoDataView() {
        return noDataView;
    }

    public RefreshableView getNoNetworkView() {
        return noNetworkView;
    }

    public View getDataView() {
        return dataView;
    }

    /**
     * Removes the old view first. The field is assigned before adding, so the addView override
     * doesn't take the new view as data. The status is then reapplied. The argument must not be
     * null, because getView is called on it.
     */
    public void setLoadErrorView(RefreshableView onLoadErrorView) {
        if (this.loadErrorView != null) {
            removeView(this.loadErrorView.getView());
        }
        this.loadErrorView = onLoadErrorView;
        addInternalView(this.loadErrorView.getView());
        setStatus(status);
    }

    /**
     * Same swap order as setLoadErrorView, applied to a plain View.
     */
    public void setOnLoadingView(View onLoadingView) {
        if (this.onLoadingView != null) {
            removeView(this.onLoadingView);
        }
        this.onLoadingView = onLoadingView;
        addInternalView(this.onLoadingView);
        setStatus(status);
    }

    public void setNoDataView(View noDataView) {
        if (this.noDataView != null) {
            removeView(this.noDataView);
        }
        this.noDataView = noDataView;
        addInternalView(this.noDataView);
        setStatus(status);
    }

    public void setNoNetworkView(RefreshableView noNetworkView) {
        if (this.noNetworkView != null) {
            removeView(this.noNetworkView.getView());
        }
        this.noNetworkView = noNetworkView;
        addInternalView(this.noNetworkView.getView());
        setStatus(status);
    }

    /**
     * Removes the old data view, then the addView override records the new one as dataView. A view
     * that equals one of the state views would be added without being tracked.
     */
    public void setDataView(View dataView) {
        if (this.dataView != null) {
            removeView(this.dataView);
        }
        addView(dataView);
        setStatus(status);
    }

    public void setNoDateMessage(String message) {
        // The text changes only when the no-data view implements MessageView; otherwise nothing
        // happens.
        if (noDataView instanceof MessageView) {
            ((MessageView) noDataView).setMessage(message);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return status == Status.HAS_DATA && dataView != null
                ? dataView.canScrollVertically(direction) : super.canScrollVertically(direction);
    }

    public enum Status {
        /**
         * 加载中
         */
        ON_LOADING,
        /**
         * 发生错误
         */
        ERROR,
        /**
         * 没有数据
         */
        NO_DATA,
        /**
         * 有数据
         */
        HAS_DATA,
        /**
         * 无网络
         */
        NO_NETWORK;
    }
}
