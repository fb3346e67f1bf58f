// Stand-in for the IM service's file upload pool, which the app's sources do not include: init does nothing.
package cn.callalin.android.im.manager;

public final class UploadExecutor {
    private UploadExecutor() {
    }

    public static void init() {
    }
}
