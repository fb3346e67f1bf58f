/*
 * A MessageView that can also report, through its OnRefreshListener, a tap asking to reload.
 */
package com.solvino.qichebaojia.lib.widget.loadview;

/**
 * Description | 可点击刷新的消息View
 */
public interface RefreshableView extends MessageView {

    void setOnRefreshListener(OnRefreshListener onRefreshListener);

    interface OnRefreshListener {
        void onRefresh();
    }
}
