/*
 * ChatroomFragment creates and sends all its messages as CHATROOM.
 */
package cn.callalin.android.im.model;

/**
 * The kind of conversation a message belongs to.
 */
public enum MuConversationType {
    PRIVATE,
    GROUP,
    CHATROOM
}
