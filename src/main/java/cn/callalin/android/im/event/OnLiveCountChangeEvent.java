/*
 * Event carrying the new user count of a live room.
 */
package cn.callalin.android.im.event;

/**
 * The number of users in a live chat room has changed.
 */
public class OnLiveCountChangeEvent {
    public final int count;

    public OnLiveCountChangeEvent(int count) {
        this.count = count;
    }
}
