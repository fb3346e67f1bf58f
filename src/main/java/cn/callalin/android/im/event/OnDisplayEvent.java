/*
 * Event carrying, in its public STATUS field, whether the chat screen resumed or paused.
 */
package cn.callalin.android.im.event;

/**
 * The chat screen shown again or left; on leaving, voice playback stops.
 */
public class OnDisplayEvent {
    public enum Status {
        RESUME,
        PAUSE
    }

    public final Status STATUS;

    public OnDisplayEvent(Status status) {
        this.STATUS = status;
    }
}
