/*
 * Immutable holder, built from the url the upload returns and handed to the uploader's callback on
 * success.
 */
package cn.callalin.android.user.api.data;

/**
 * An uploaded image: the url the server keeps it under.
 */
public class ImageUploadResult {
    private final String url;

    public ImageUploadResult(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
