/*
 * Names the levels an ad log entry can have, plus one kind that carries data.
 */
package cn.callalin.android.sdk.priv.util.debug.data;

/**
 * The kind of an ad log entry; TYPE_DB_DATA entries carry the ad as it was loaded.
 */
public enum AdLogType {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    TYPE_DB_DATA
}
