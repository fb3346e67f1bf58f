/*
 * WXMessageSender calls onResult once, synchronously. sent is false when WeChat is absent or
 * rejects the request.
 */
package cn.callalin.android.share.callalin_share_sdk.wxcallback;

/**
 * Hears whether a subscribe message request went to WeChat.
 */
public interface SubscribeMessageCallback {
    void onResult(boolean sent);
}
