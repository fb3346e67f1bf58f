/*
 * Pairs one report picture's uploaded image with its caption and the local path it was picked
 * from; it is Serializable, so a whole report's list can be kept or passed as it is.
 */
package cn.callalin.android.saturn.data;

import java.io.Serializable;

/**
 * One picture of a report in the topic's extra data: the uploaded image, its caption and the local
 * file it came from.
 */
public class ReportImageExtra implements Serializable {
    private ImageExtra image;
    private String content;
    private String path;

    public ImageExtra getImage() {
        return image;
    }

    public void setImage(ImageExtra image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
