/*
 * Which way a message went, held in MuMessage's direction field.
 */
package cn.callalin.android.im.model;

/**
 * Whether a message was sent by the user or received from the other side.
 */
public enum Direction {
    SEND,
    RECEIVE
}
