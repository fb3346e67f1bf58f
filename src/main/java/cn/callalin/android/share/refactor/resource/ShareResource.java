/*
 * Immutable: the image address is fixed at construction and may be null. When it is empty,
 * DefaultShareHandler falls back to the extra's iconUrl.
 */
package cn.callalin.android.share.refactor.resource;

/**
 * The picture a share shows, by its address.
 */
public class ShareResource {
    private final String imageUrl;

    public ShareResource(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
