// Stand-in for the IM service's file upload (voice and pictures of messages), which the app's
// sources do not include. No IM service is present: every upload fails, and the message goes
// without a remote uri.
package cn.callalin.android.im.manager;

import java.io.IOException;

public final class UploadManager {
    private static final Uploader VOICE = new Uploader();
    private static final Uploader IMAGE = new Uploader();

    private UploadManager() {
    }

    public static Uploader getVoiceUploader() {
        return VOICE;
    }

    public static Uploader getImageUploader() {
        return IMAGE;
    }

    public static class Uploader {
        public String uploadFile(String path) throws IOException {
            throw new IOException("no IM upload service");
        }
    }
}
