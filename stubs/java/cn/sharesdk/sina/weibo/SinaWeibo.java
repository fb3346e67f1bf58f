// Stand-in for ShareSDK's SinaWeibo platform (a third-party sign-in/share service that is not
// rebuilt): its name and share parameters; the platform itself is ShareSDK.getPlatform(NAME).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
