/*
 * WXMessageSender calls onResult once, synchronously. sent is false when WeChat is missing or
 * refuses the request.
 */
package cn.callalin.android.share.callalin_share_sdk.wxcallback;

/**
 * Hears whether a request to open a WeChat mini program went to WeChat.
 */
public interface LaunchProgramCallback {
    void onResult(boolean sent);
}
