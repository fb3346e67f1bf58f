// Stand-in for ShareSDK's QQ platform (a third-party sign-in/share service that is not
// rebuilt): its name and share parameters; the platform itself is ShareSDK.getPlatform(NAME).
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
