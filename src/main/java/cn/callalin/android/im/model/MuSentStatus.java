/*
 * A sent message's delivery state, one value at a time, held in MuMessage's sentStatus field.
 */
package cn.callalin.android.im.model;

/**
 * How far a sent message got: created, on its way, sent, failed, or refused because the other
 * side has the user on its blacklist.
 */
public enum MuSentStatus {
    CREATE,
    SENDING,
    SENT,
    FAILED,
    INBLACK
}
