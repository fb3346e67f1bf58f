/*
 * Lists the positions where a close view can be placed.
 */
package cn.callalin.android.sdk.advert.ui;

public enum CloseViewLocation {
    LEFT_CENTER_VERTICAL,
    LEFT_TOP,
}
