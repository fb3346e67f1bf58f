/*
 * Serializable description of one rendition of an image, used for both sizes in ImageData and for
 * a Video's screenshot.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * One size of an image: its url and pixel size.
 */
public class ImageListJsonData implements Serializable {

    private String url;
    /**
     * Both default to 0 when never set, so an aspect ratio built from them is undefined until they
     * are.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
