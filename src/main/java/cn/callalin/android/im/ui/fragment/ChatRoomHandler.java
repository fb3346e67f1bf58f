/*
 * An interface a host screen uses to drive a chat room; ChatroomFragment implements it.
 */
package cn.callalin.android.im.ui.fragment;

/**
 * What a screen holding a chat room asks of it: play its voice messages one after another, and
 * show the host's messages only.
 */
public interface ChatRoomHandler {
    /** Plays at most count voice messages not heard yet, the oldest first, one after another. */
    void startPlayVoiceSerial(int count);

    /**
     * True keeps only the host's messages in the list, and false shows all of them again.
     */
    void showHostOnly(boolean hostOnly);
}
