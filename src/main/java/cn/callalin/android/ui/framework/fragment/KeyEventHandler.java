/*
 * Has the same shape as Activity.onKeyDown, so an activity can pass keyCode and event on
 * unchanged.
 */
package cn.callalin.android.ui.framework.fragment;

import android.view.KeyEvent;

/**
 * A fragment that wants the activity's key events; true means it handled the key.
 */
public interface KeyEventHandler {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
