// Stand-in for the IM service's file upload pool, which the first commit does not hold.
package cn.callalin.android.im.manager;

public final class UploadExecutor {
    private UploadExecutor() {
    }

    public static void init() {
    }
}
