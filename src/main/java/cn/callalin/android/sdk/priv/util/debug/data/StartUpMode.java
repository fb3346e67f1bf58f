/*
 * Names the run modes of the start-up ad; AUTO is the only one here.
 */
package cn.callalin.android.sdk.priv.util.debug.data;

/**
 * How the start-up ad runs; AUTO is the normal way.
 */
public enum StartUpMode {
    AUTO
}
