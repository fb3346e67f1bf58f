/*
 * Fluent builder whose setters only store the optional title, image url and avatar. build makes a
 * deep copy of the wrapped item by Java serialization and writes onto the copy only the values
 * that were set. Each build call serializes the item again and returns a separate copy.
 */
package builder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemContent;
import cn.callalin.android.sdk.advert.bean.AdItemImages;

/**
 * Builds a copy of an ad item with the title, image and avatar (icon) a third-party load gave;
 * the original item is left as it was. A value not set keeps the item's own.
 */
public final class AdItemBuilder {

    private final AdItem adItem;
    private String title;
    private String imageUrl;
    private String avatar;

    public AdItemBuilder(AdItem adItem) {
        this.adItem = adItem;
    }

    public AdItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AdItemBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public AdItemBuilder setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public AdItem build() {
        AdItem copy = copyOf(adItem);
        // A copy without content gets a new empty AdItemContent, so the set values always have
        // somewhere to go.
        AdItemContent content = copy.getContent();
        if (content == null) {
            content = new AdItemContent();
            copy.setContent(content);
        }
        // Null means not set; an empty string is not null, so it does overwrite the item's value.
        if (title != null) {
            content.setTitle(title);
        }
        if (avatar != null) {
            content.setIcon(avatar);
        }
        if (imageUrl != null) {
            // The single url replaces the whole image list, so an item with three images ends up
            // with one.
            List<AdItemImages> images = new ArrayList<>();
            images.add(new AdItemImages(imageUrl, 0, 0));
            content.setImages(images);
        }
        return copy;
    }

    private static AdItem copyOf(AdItem item) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(item);
            out.close();
            return (AdItem) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Ad item can't be copied", e);
        }
    }
}
