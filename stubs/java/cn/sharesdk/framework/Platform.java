// Stand-in for ShareSDK's Platform (a third-party sign-in/share service that is not rebuilt): one
// share target by name. No share service is present: a share or a follow is reported to the
// listener as an error, and no developer keys are configured (getDevinfo answers null). What the
// last share sent is kept for a test to read (getLastShareForTest).
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    public static final int ACTION_FOLLOWING_USER = 6;

    private final String name;
    private PlatformActionListener listener;
    private ShareParams lastShare;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDevinfo(String key) {
        return null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        lastShare = params;
        fail(ACTION_SHARE);
    }

    public ShareParams getLastShareForTest() {
        return lastShare;
    }

    public void followFriend(String account) {
        fail(ACTION_FOLLOWING_USER);
    }

    public void removeAccount() {
    }

    private void fail(int action) {
        if (listener != null) {
            listener.onError(this, action, new UnsupportedOperationException("no share service: " + name));
        }
    }

    /** What a share sends: its text, title, link and picture. */
    public static class ShareParams extends HashMap<String, Object> {
        public String text;
        public String title;
        public String url;
        public String imagePath;
        public String imageUrl;
    }
}
