/*
 * The two results a click can have: starting a download or opening a web page.
 */
package cn.callalin.android.sdk.priv.tencent;

/**
 * What a click on a Tencent ad leads to.
 */
public enum TencentClickType {
    DOWNLOAD,
    OPEN_WEB
}
