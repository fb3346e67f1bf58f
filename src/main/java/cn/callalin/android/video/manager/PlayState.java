/*
 * Lower-case constants, so name() returns these exact lower-case strings.
 */
package cn.callalin.android.video.manager;

/**
 * States of a video view and its player.
 */
public enum PlayState {
    none, initializing, playing, pause, complete, error, reset, released, locked
}
