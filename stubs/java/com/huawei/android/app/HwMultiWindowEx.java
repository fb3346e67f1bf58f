// Stand-in for Huawei's EMUI multi-window API (a system service of Huawei devices). This machine
// is no such device: no window is ever in multi-window mode and no state change is sent.
package com.huawei.android.app;

import java.util.ArrayList;
import java.util.List;

public final class HwMultiWindowEx {

    private static final List<StateChangeListener> LISTENERS = new ArrayList<>();

    private HwMultiWindowEx() {
    }

    public interface StateChangeListener {
        void onWindowResized();

        void onWindowMoved();

        void onMultiWindowStateChanged(boolean isInMultiWindow);
    }

    public static synchronized void setStateChangeListener(StateChangeListener listener) {
        LISTENERS.add(listener);
    }

    public static synchronized void unregisterStateChangeListener(StateChangeListener listener) {
        LISTENERS.remove(listener);
    }

    public static boolean isInMultiWindowMode() {
        return false;
    }
}
