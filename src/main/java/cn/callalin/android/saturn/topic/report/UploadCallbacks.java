/*
 * Only a holder for the Listener type; the private constructor keeps it from being instantiated.
 */
package cn.callalin.android.saturn.topic.report;

/**
 * What the images form tells while it uploads the report's pictures, one call per picture, on the
 * UI thread.
 */
public class UploadCallbacks {

    private UploadCallbacks() {
    }

    /**
     * onStart comes before the upload work begins, then exactly one of onSuccess or onError once
     * it ends.
     */
    public interface Listener {
        void onStart(ReportImageInfo imageInfo);

        void onSuccess(ReportImageInfo imageInfo);

        void onError(ReportImageInfo imageInfo, Throwable e);
    }
}
