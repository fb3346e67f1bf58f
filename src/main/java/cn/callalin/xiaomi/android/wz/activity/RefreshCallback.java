/*
 * Main-thread half of the office load. LoadTask stores the result with setOffices and then posts
 * this same object. run() clears the loading state and either shows the no-network view with a
 * refresh button or puts the offices into the list adapter.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;

import java.util.List;

import cn.callalin.xiaomi.android.wz.adapter.JiaoguanjuAdapter;

/**
 * Shows loaded offices on the office screen (on the main thread); no offices (null) means the
 * service could not be reached.
 */
final class RefreshCallback implements Runnable {

    private final JiaoGuanJuActivity activity;
    /**
     * Volatile because LoadTask writes it on a worker thread and run() reads it on the main
     * thread.
     */
    private volatile List offices;

    RefreshCallback(JiaoGuanJuActivity activity) {
        this.activity = activity;
    }

    void setOffices(List offices) {
        this.offices = offices;
    }

    @Override
    public void run() {
        // Loading and refresh flags are reset before the finishing check, so they are cleared on
        // every outcome.
        activity.hideLoading();
        activity.refreshing = false;
        activity.forceRefresh = false;
        if (activity.isFinishing()) {
            return;
        }
        if (offices == null) {
            activity.noNetView.setVisibility(View.VISIBLE);
            activity.showRefreshButton();
            return;
        }
        activity.noNetView.setVisibility(View.GONE);
        activity.items = offices;
        // Only the first successful load creates and attaches the adapter. Later loads hand it the
        // new list.
        if (activity.adapter == null) {
            activity.adapter = new JiaoguanjuAdapter(activity, activity.items);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.setData(activity.items);
        }
    }
}
