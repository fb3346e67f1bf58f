// Stand-in for ShareSDK's TencentWeibo platform (a third-party sign-in/share service that is not
// rebuilt): its name and share parameters; the platform itself is ShareSDK.getPlatform(NAME).
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
    public static final String NAME = "TencentWeibo";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
