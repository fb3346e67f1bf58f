/*
 * All four fields are final and set once in the constructor, with the icon kept under the name
 * avatarUrl. The loader's click listener reads the handler from here for each tap and exposure.
 */
package app.advert.reforge;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

/**
 * What the default reforge loader delivers: the item's own title, first image and icon, and the
 * handler that tracks its view and click.
 */
public final class ReforgeData {
    private final String title;
    private final String imageUrl;
    private final String avatarUrl;
    private final AdItemHandler adItemHandler;

    public ReforgeData(String title, String imageUrl, String avatarUrl, AdItemHandler adItemHandler) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.avatarUrl = avatarUrl;
        this.adItemHandler = adItemHandler;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public AdItemHandler getAdItemHandler() {
        return adItemHandler;
    }
}
