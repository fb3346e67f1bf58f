/*
 * Contract for an error view that forwards reload requests to one registered listener.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.view.loadview;

/**
 * 加载错误视图
 */
public interface LoadErrorView {

    void setOnReloadListener(OnReloadListener listener);

    public static interface OnReloadListener {

        void onReload();

    }

}
