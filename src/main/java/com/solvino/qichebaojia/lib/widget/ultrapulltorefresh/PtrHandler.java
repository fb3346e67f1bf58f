/*
 * The two calls PtrFrameLayout makes: checkCanDoRefresh while a drag moves down, and
 * onRefreshBegin once a refresh starts.
 */
package com.solvino.qichebaojia.lib.widget.ultrapulltorefresh;

import android.view.View;

/**
 * Decides whether a pull may start a refresh and starts it.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
