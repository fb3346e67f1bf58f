/*
 * A PtrHandler base that allows a refresh only when the content view exists and cannot scroll any
 * further up; subclasses supply onRefreshBegin.
 */
package com.solvino.qichebaojia.lib.widget.ultrapulltorefresh;

import android.view.View;

/**
 * Lets a pull start a refresh only while the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
