/*
 * Copies an uploaded report image's url and size into the image type that the topic's extra data
 * uses.
 */
package cn.callalin.android.saturn.data;

import cn.callalin.android.saturn.sdk.model.ImageListJsonData;
import cn.callalin.android.saturn.topic.report.ReportImageInfo;

/**
 * An uploaded image of a report as kept in the topic's extra data: its url and pixel size.
 */
public class ImageExtra extends ImageListJsonData {

    public ImageExtra() {
    }

    /** The image an upload gave; without one, all stays empty. */
    public ImageExtra(ReportImageInfo info) {
        // A null info leaves the url, width and height at the values the parent type starts with.
        if (info != null) {
            setUrl(info.getUrl());
            setWidth(info.getWidth());
            setHeight(info.getHeight());
        }
    }
}
