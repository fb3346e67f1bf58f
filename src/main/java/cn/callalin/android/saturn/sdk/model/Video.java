/*
 * Serializable video attachment: a url, an int length in seconds and an ImageListJsonData cover,
 * so the cover carries its own url and pixel size.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * A video attached to a topic: its url, length in seconds and cover.
 */
public class Video implements Serializable {

    private String url;
    private int duration;
    /**
     * Null until set; the cover is a single ImageListJsonData, not an ImageData pair.
     */
    private ImageListJsonData screenshot;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public ImageListJsonData getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(ImageListJsonData screenshot) {
        this.screenshot = screenshot;
    }
}
