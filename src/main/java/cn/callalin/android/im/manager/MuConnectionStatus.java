/*
 * These are the connection states that ConnectionStatusChangeListener.onChanged receives.
 */
package cn.callalin.android.im.manager;

/**
 * The state of the connection to the IM service.
 */
public enum MuConnectionStatus {
    CONNECTED,
    CONNECTING,
    DISCONNECTED,
    NETWORK_UNAVAILABLE
}
