/*
 * Serializable pair of ImageListJsonData sizes for one picture, a small list size and a big detail
 * size, either of which can be replaced on its own.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * An image of a topic or a reply: the list (small) and detail (big) sizes.
 */
public class ImageData implements Serializable {

    private ImageListJsonData list;
    private ImageListJsonData detail;

    public ImageData() {
    }

    /**
     * An image known only by its url: both sizes point at it.
     */
    public ImageData(String url) {
        // One shared instance backs both sizes, so a later setWidth through getList() also changes
        // getDetail() until either one is replaced.
        ImageListJsonData image = new ImageListJsonData();
        image.setUrl(url);
        this.list = image;
        this.detail = image;
    }

    public ImageListJsonData getList() {
        return list;
    }

    public void setList(ImageListJsonData list) {
        this.list = list;
    }

    public ImageListJsonData getDetail() {
        return detail;
    }

    public void setDetail(ImageListJsonData detail) {
        this.detail = detail;
    }
}
