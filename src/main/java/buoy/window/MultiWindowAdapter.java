/*
 * Wraps the HwMultiWindowEx multi-window API behind a system SDK level check. Every call first
 * runs isSupported, and when the level is below 14 it logs and does nothing; isInMultiWindowMode
 * then returns false, so callers treat the app as not in multi-window mode. Registered listeners
 * are kept in data so that unregisterListeners can pass each one back to HwMultiWindowEx.
 */
package buoy.window;

import buoy.log.BuoyLog;
import buoy.util.SystemInfo;

import com.huawei.android.app.HwMultiWindowEx;

import java.util.ArrayList;
import java.util.List;

public class MultiWindowAdapter {

    public static final String TAG = "MultiWindowAdapter";

    public static MultiWindowAdapter instance;

    /**
     * Grows by one entry on every registerListener call; nothing shown removes entries, including
     * unregisterListeners.
     */
    public List<HwMultiWindowEx.StateChangeListener> data;

    public MultiWindowAdapter() {
        data = new ArrayList<>();
    }

    public static synchronized MultiWindowAdapter getInstance() {
        if (instance == null) {
            instance = new MultiWindowAdapter();
        }
        return instance;
    }

    public boolean isSupported() {
        // 当前环境多窗模式
        if (SystemInfo.EmuiInfo.sdkInt < 14) {
            BuoyLog.i(TAG, "emui version do not support hwsdk");
            return false;
        }
        return true;
    }

    /**
     * 注销多窗监听
     */
    public void unregisterListeners() {
        if (!isSupported()) {
            BuoyLog.w(TAG, "unRegister failed, not support multi window mode");
            return;
        }
        // 注销多窗监听
        for (HwMultiWindowEx.StateChangeListener listener : data) {
            HwMultiWindowEx.unregisterStateChangeListener(listener);
        }
    }

    /**
     * Wraps cb in a MultiWindowStateListener, hands it to HwMultiWindowEx, and records it for
     * later unregistering.
     */
    public void registerListener(MultiWindowCallback cb) {
        if (!isSupported()) {
            BuoyLog.w(TAG, "register failed, not support multi window mode");
            return;
        }
        // 注册多窗监听
        MultiWindowStateListener listener = new MultiWindowStateListener(this, cb);
        HwMultiWindowEx.setStateChangeListener(listener);

        data.add(listener);
    }

    public boolean isInMultiWindowMode() {
        if (!isSupported()) {
            BuoyLog.w(TAG, "get isInMultiWindowMode failed, not support multi window mode");
            return false;
        }
        return HwMultiWindowEx.isInMultiWindowMode();
    }

    interface MultiWindowCallback {
        /**
         * exit multi window
         */
        void onExitMultiWindow();

        /**
         * enter multi window
         */
        void onEnterMultiWindow();
    }
}
