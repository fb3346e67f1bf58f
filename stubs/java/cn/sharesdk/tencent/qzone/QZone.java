// Stand-in for ShareSDK's QZone platform (a third-party sign-in/share service that is not
// rebuilt): its name and share parameters; the platform itself is ShareSDK.getPlatform(NAME).
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
