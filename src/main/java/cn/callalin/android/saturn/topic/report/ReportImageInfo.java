/*
 * Carries one report picture from pick to upload: the file path is set when the picture is picked,
 * and width, height and url are filled in by the upload. Being Serializable, it can be stored or
 * passed as it is. A url that is still null is how the images form tells that an upload has not
 * succeeded.
 */
package cn.callalin.android.saturn.topic.report;

import java.io.Serializable;

/**
 * One picture of a report: the local file, the url it got on upload and its size.
 */
public class ReportImageInfo implements Serializable {
    private String filePath;
    private String url;
    private int width;
    private int height;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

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
