/*
 * Adapts HwMultiWindowEx state changes to a MultiWindowCallback: entering multi-window calls
 * onEnterMultiWindow, leaving calls onExitMultiWindow, and resize and move events are ignored.
 */
package buoy.window;

import com.huawei.android.app.HwMultiWindowEx;

public class MultiWindowStateListener implements HwMultiWindowEx.StateChangeListener {
    private final MultiWindowAdapter.MultiWindowCallback callback;
    private final MultiWindowAdapter adapter;

    public MultiWindowStateListener(MultiWindowAdapter adapter, MultiWindowAdapter.MultiWindowCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onWindowResized() {
    }

    @Override
    public void onWindowMoved() {
    }

    @Override
    public void onMultiWindowStateChanged(boolean isInMultiWindow) {
        if (isInMultiWindow) {
            callback.onEnterMultiWindow();
        } else {
            callback.onExitMultiWindow();
        }
    }
}
