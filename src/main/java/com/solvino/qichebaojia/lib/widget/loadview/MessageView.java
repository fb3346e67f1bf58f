/*
 * Contract for views whose shown message text can be replaced.
 */
package com.solvino.qichebaojia.lib.widget.loadview;

import android.view.View;

/**
 * Description | 只包含消息显示的View
 */
public interface MessageView {

    void setMessage(String message);

    View getView();
}
