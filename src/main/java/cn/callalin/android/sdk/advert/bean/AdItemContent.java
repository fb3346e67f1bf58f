/*
 * Bean that AdItem.parse maps from an item's "content" object with fastjson, including the nested
 * Action and Media objects. AdItem reads the title through getTitle and the images through
 * getAllImages, which treats null images as an empty list. Every field stays null when it is
 * absent from the JSON.
 */
package cn.callalin.android.sdk.advert.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What an ad item shows: title, description, icon, images, its click action and its media.
 */
public class AdItemContent implements Serializable {
    private String title;
    private String description;
    private String icon;
    private String alt;
    /**
     * Kept as the string received; nothing here parses it.
     */
    private String extra;
    /**
     * Entries here may be resized in place by AdItem.getAllImagesAndSizeFromNet. A null or empty
     * list makes the item a text ad.
     */
    private List<AdItemImages> images;
    /**
     * Null when the JSON has no action object.
     */
    private Action action;
    /**
     * Null when the JSON has no media object.
     */
    private Media media;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public List<AdItemImages> getImages() {
        return images;
    }

    public void setImages(List<AdItemImages> images) {
        this.images = images;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    /**
     * The click action: text is the url opened on click.
     */
    public static class Action implements Serializable {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Media of the item, e.g. type "video" with its url.
     */
    public static class Media implements Serializable {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
