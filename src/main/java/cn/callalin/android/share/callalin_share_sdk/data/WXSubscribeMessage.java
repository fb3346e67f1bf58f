/*
 * A plain holder with public fields and no checks; WXMessageSender copies each field into a WeChat
 * SubscribeMessage request.
 */
package cn.callalin.android.share.callalin_share_sdk.data;

/**
 * A one-time WeChat subscribe message request: the scene, the template and a value WeChat hands
 * back.
 */
public class WXSubscribeMessage {
    public int scene;
    public String templateId;
    public String reserved;
}
