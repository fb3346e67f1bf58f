/*
 * Callback interface for reporting a change in mute state.
 */
package app.video;

public interface VideoMuteListener {
    void onMuteChanged(boolean muted);
}
