package com.solvino.qichebaojia.lib.app.bitautobase.view.loadview;

import cn.callalin.android.core.api.exception.WeakRefLostException;

/**
 * A container that shows one of loading, error, no-data or content according to its
 * LoadViewStatus.
 */
public interface LoadView {

    /**
     * 设置视图加载状态
     * @param loadViewStatus 加载状态
     */
    void setLoadViewStatus(LoadViewStatus loadViewStatus);

    /**
     * 获取视图加载状态
     * @return 加载状态
     */
    LoadViewStatus getLoadViewStatus();

    /**
     * 设置重新加载点击事件
     * @param listener 相应点击事件监听器
     */
    void setOnReloadListener(LoadErrorView.OnReloadListener listener);

    /**
     * 加载视图状态改变事件监听器
     */
    public static interface LoadViewStatusChangedListener {

        /**
         * 视图加载状态改变事件通知
         * @param loadViewStatus 加载状态
         * @throws WeakRefLostException loadViewStatusChangedListener 弱引用丢失异常
         */
        void onLoadViewStatusChanged(LoadViewStatus loadViewStatus) throws WeakRefLostException ;
    }

    /**
     * 设置视图加载状态改变事件监听器
     * @param loadViewStatusChangedListener 视图加载状态改变事件监听器
     */
    void setLoadViewStatusChangedListener(LoadViewStatusChangedListener loadViewStatusChangedListener);


}
