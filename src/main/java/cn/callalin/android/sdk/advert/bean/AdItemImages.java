/*
 * Bean for one element of a content's image list, built by fastjson or by the three-argument
 * constructor.
 */
package cn.callalin.android.sdk.advert.bean;

import java.io.Serializable;

/**
 * One image of an ad item: its url and, once known, its size in pixels.
 */
public class AdItemImages implements Serializable {
    private String image;
    private int width;
    /**
     * Stays 0 until the size is known. AdItem.getAllImagesAndSizeFromNet loads the image when
     * width or height is 0 or less and stores its size here.
     */
    private int height;

    public AdItemImages() {
    }

    public AdItemImages(String image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // E.g. "a.png(640x320)", or "(0x0)" while the size is unknown.
        return image + "(" + width + "x" + height + ")";
    }
}
