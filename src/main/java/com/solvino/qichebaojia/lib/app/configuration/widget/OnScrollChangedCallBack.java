/*
 * Lets a row follow another row's scroll; view names the sender, so a row can ignore its own
 * event.
 */
package com.solvino.qichebaojia.lib.app.configuration.widget;

/**
 * 收到别的行滚动后的回调：l/t是本次滚动的距离，oldl/oldt是发起行滚动后的总偏移。
 */
public interface OnScrollChangedCallBack {
    void onScrolledCallBack(Object view, int l, int t, int oldl, int oldt);
}
