/*
 * A callback interface that receives each new connection state.
 */
package cn.callalin.android.im.manager;

/**
 * Told when the connection to the IM service changes state.
 */
public interface ConnectionStatusChangeListener {
    void onChanged(MuConnectionStatus status);
}
