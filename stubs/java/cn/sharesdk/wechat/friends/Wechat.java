// Stand-in for ShareSDK's Wechat platform (a third-party sign-in/share service that is not
// rebuilt): its name and share parameters; the platform itself is ShareSDK.getPlatform(NAME).
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
