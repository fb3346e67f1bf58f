/*
 * One shared instance holds a single flag, which the add and remove hooks set and clear.
 */
package buoy.window;

import android.content.Context;

/**
 * Whether the small buoy window is on the screen now.
 */
public final class WindowStateHelper {

    private static final WindowStateHelper INSTANCE = new WindowStateHelper();

    /**
     * Volatile, so a read on any thread sees the latest add or remove.
     */
    private volatile boolean smallWindowShown;

    private WindowStateHelper() {
    }

    public static WindowStateHelper getInstance() {
        return INSTANCE;
    }

    public void onSmallWindowAdded(Context context) {
        smallWindowShown = true;
    }

    public void onSmallWindowRemoved(Context context) {
        smallWindowShown = false;
    }

    public boolean isSmallWindowShown() {
        return smallWindowShown;
    }
}
